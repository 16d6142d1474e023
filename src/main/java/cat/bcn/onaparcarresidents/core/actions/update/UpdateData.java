/*
 * Use case that runs a synchronization through the injected service and emits the resulting Update
 * as a Single; the params argument is accepted but not read.
 */
package cat.bcn.onaparcarresidents.core.actions.update;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Update;
import cat.bcn.onaparcarresidents.core.services.ServiceForSynchronization;

import io.reactivex.Single;

/**
 * Update residents data
 */
public class UpdateData extends BaseAction<Update, BaseParams> {

    private final ServiceForSynchronization service;

    public UpdateData(ServiceForSynchronization service) {
        this.service = service;
    }

    @Override
    protected Single<Update> createAction(BaseParams params) {
        // Every call goes straight to the service, and its nested Params class carries no fields.
        return service.makeSynchronization();
    }

    public static final class Params extends BaseParams {

    }
}
