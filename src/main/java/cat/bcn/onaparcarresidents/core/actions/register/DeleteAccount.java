/*
 * Deletes the user's account by returning the Completable from ServiceForDelete.unregister(); no
 * input is needed, so the params argument is ignored and the nested Params class adds no fields.
 */
package cat.bcn.onaparcarresidents.core.actions.register;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForDelete;

import io.reactivex.Completable;

public class DeleteAccount extends BaseTask<BaseParams> {

    private ServiceForDelete service;

    public DeleteAccount(ServiceForDelete service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(BaseParams params) {
        return service.unregister();
    }

    public static final class Params extends BaseParams {}
}
