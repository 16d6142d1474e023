/*
 * Fetches the procedures list from the RESIDENTS API, identified by the session's platform and
 * mobile values. Each response item becomes a core Procedure through MapperForProcedure's list
 * mapping.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Procedure;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForProcedures;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForProcedure;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

import java.util.List;

public class WorkerForProcedure implements ServiceForProcedures {

    private final ManagerSession sessionManager;

    public WorkerForProcedure(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Single<List<Procedure>> getProcedures() {
        // A new API client and mapper are built on every call, and nothing from the result is kept
        // in this class.
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Procedure.class)
            .getProcedures(sessionManager.platform(), sessionManager.mobile())
            .map(new MapperForProcedure().applyList());
    }

}
