/*
 * Fetches the list of procedures from the procedures service; createAction never reads its params,
 * so the empty nested Params or any other BaseParams can be passed.
 */
package cat.bcn.onaparcarresidents.core.actions.procedure;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Procedure;
import cat.bcn.onaparcarresidents.core.services.ServiceForProcedures;

import io.reactivex.Single;

import java.util.List;

public class LoadProcedures extends BaseAction<List<Procedure>, BaseParams> {

    private final ServiceForProcedures service;

    public LoadProcedures(ServiceForProcedures service) {
        this.service = service;
    }

    @Override
    protected Single<List<Procedure>> createAction(BaseParams params) {
        // The service's Single is returned as is, with no filtering or sorting applied here.
        return service.getProcedures();
    }

    public static final class Params extends BaseParams {

    }
}
