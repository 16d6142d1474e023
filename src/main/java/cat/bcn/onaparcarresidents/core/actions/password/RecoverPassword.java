/*
 * Starts password recovery by passing an email and a locale string from Params to the recovery
 * service and returning its Completable.
 */
package cat.bcn.onaparcarresidents.core.actions.password;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForPasswordRecovery;

import io.reactivex.Completable;

public class RecoverPassword extends BaseTask<RecoverPassword.Params> {

    private final ServiceForPasswordRecovery service;

    public RecoverPassword(ServiceForPasswordRecovery service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The locale is forwarded as an opaque string with no format check here, and the order is
        // fixed as email then locale, as in create.
        return service.recoverPassword(params.email, params.locale);
    }

    public static final class Params extends BaseParams {

        private final String email;
        private final String locale;

        private Params(String email, String locale) {
            this.email = email;
            this.locale = locale;
        }

        public static Params create(String email, String locale) {
            return new Params(email, locale);
        }
    }
}
