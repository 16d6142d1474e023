/*
 * Runs the residents sign-in, which takes no input: createAction never reads its params argument
 * and returns the service's makeLogin Completable.
 */
package cat.bcn.onaparcarresidents.core.actions.login;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignIn;

import io.reactivex.Completable;

public class SigninResidents extends BaseTask<BaseParams> {

    private final ServiceForSignIn.Residents service;

    public SigninResidents(ServiceForSignIn.Residents service) {
        this.service = service;
    }

    @Override
    public Completable createAction(BaseParams params) {
        return service.makeLogin();
    }

    /**
     * Holds nothing; the task accepts any BaseParams, so this type is optional for callers.
     */
    public static final class Params extends BaseParams {


    }
}
