/*
 * Signs the user out by returning the sign-out service's Completable; the params argument is never
 * read, so any BaseParams, including the empty nested Params, can be passed.
 */
package cat.bcn.onaparcarresidents.core.actions.logout;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignOut;

import io.reactivex.Completable;

public class Logout extends BaseTask<BaseParams> {

    private final ServiceForSignOut service;

    public Logout(ServiceForSignOut service) {
        this.service = service;
    }

    @Override
    public Completable createAction(BaseParams params) {
        return service.logout();
    }

    public static final class Params extends BaseParams {
    }
}
