/*
 * Signs in with email and password through the platform sign-in service, optionally carrying a
 * conditions identifier or a GDPR identifier and type. Callers pick one of three create overloads,
 * and any optional value an overload does not take stays null. createAction forwards all five
 * values to makeLogin every time.
 */
package cat.bcn.onaparcarresidents.core.actions.login;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignIn;

import io.reactivex.Completable;

public class SigninGeneral extends BaseTask<SigninGeneral.Params> {

    private final ServiceForSignIn.Platform service;

    public SigninGeneral(ServiceForSignIn.Platform service) {
        this.service = service;
    }

    @Override
    public Completable createAction(Params params) {
        // Unset optional values are passed as null, so the service receives null for whichever of
        // idConditions, idGDPR and typeGDPR the chosen overload did not fill.
        return service.makeLogin(params.email, params.password,
                params.idConditions, params.idGDPR, params.typeGDPR);
    }

    public static final class Params extends BaseParams {

        private final String email;
        private final String password;
        /**
         * These three are not final because each constructor fills only some of them, and boxed
         * Integer lets an unset value stay null rather than zero.
         */
        private Integer idConditions;
        private Integer idGDPR;
        private Integer typeGDPR;

        private Params(String email, String password) {
            this.email = email;
            this.password = password;
        }

        private Params(String email, String password, Integer idGDPR, Integer typeGDPR) {
            this.email = email;
            this.password = password;
            this.idGDPR = idGDPR;
            this.typeGDPR = typeGDPR;
        }

        private Params(String email, String password, Integer idConditions) {
            this.email = email;
            this.password = password;
            this.idConditions = idConditions;
        }

        public static Params create(String email, String password) {
            return new Params(email, password);
        }

        public static Params create(String email, String password, Integer idConditions) {
            return new Params(email, password, idConditions);
        }

        public static Params create(String email, String password, Integer idGDPR, Integer typeGDPR) {
            return new Params(email, password, idGDPR, typeGDPR);
        }
    }
}
