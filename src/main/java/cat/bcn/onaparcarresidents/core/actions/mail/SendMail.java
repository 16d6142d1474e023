/*
 * Asks the mail service to send an activation mail for an email and password pair, forwarding both
 * values from Params unchanged and returning the service's Completable.
 */
package cat.bcn.onaparcarresidents.core.actions.mail;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForMail;

import io.reactivex.Completable;

public class SendMail extends BaseTask<SendMail.Params> {

    private final ServiceForMail service;

    public SendMail(ServiceForMail service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // Email comes first and password second, the same order as in create; both are plain
        // strings, so a swap by a caller would still compile.
        return service.sendActivationMail(params.email, params.password);
    }

    public static final class Params extends BaseParams {

        private final String email;
        private final String password;

        private Params(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public static Params create(String email, String password) {
            return new Params(email, password);
        }
    }
}
