/*
 * Sends an old and a new password to the password update service and returns its Completable, with
 * both values taken unchanged from Params.
 */
package cat.bcn.onaparcarresidents.core.actions.password;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForPasswordUpdate;

import io.reactivex.Completable;

public class ChangePassword extends BaseTask<ChangePassword.Params> {

    private final ServiceForPasswordUpdate service;

    public ChangePassword(ServiceForPasswordUpdate service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // Order matters: old password first, new second, matching both the constructor and create;
        // since both are plain strings, swapped arguments would still compile.
        return service.updatePassword(params.passwordOld, params.passwordNew);
    }

    public static final class Params extends BaseParams {

        private final String passwordOld;
        private final String passwordNew;

        private Params(String passwordOld, String passwordNew) {
            this.passwordOld = passwordOld;
            this.passwordNew = passwordNew;
        }

        public static Params create(String passwordOld, String passwordNew) {
            return new Params(passwordOld, passwordNew);
        }
    }
}
