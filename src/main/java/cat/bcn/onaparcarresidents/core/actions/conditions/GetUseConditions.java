/*
 * Loads the use conditions of one type in one language. Params pairs a
 * ServiceForUseConditions.Type with a language string, and createAction passes both to
 * getConditions. BaseAction then delivers the resulting UseConditions on the main thread.
 */
package cat.bcn.onaparcarresidents.core.actions.conditions;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.UseConditions;
import cat.bcn.onaparcarresidents.core.services.ServiceForUseConditions;

import io.reactivex.Single;

public class GetUseConditions extends BaseAction<UseConditions, GetUseConditions.Params> {
    private final ServiceForUseConditions service;

    public GetUseConditions(ServiceForUseConditions service) {
        this.service = service;
    }

    @Override
    protected Single<UseConditions> createAction(Params params) {
        // Neither value is checked here, so a null type or language reaches the service unchanged;
        // params itself must not be null.
        return service.getConditions(params.type, params.language);
    }

    public static final class Params extends BaseParams {
        private final ServiceForUseConditions.Type type;
        private final String language;

        private Params(ServiceForUseConditions.Type type, String language) {
            this.type = type;
            this.language = language;
        }

        /**
         * The only way to build Params, since the constructor is private; both values are stored
         * as given.
         */
        public static Params create(ServiceForUseConditions.Type type, String language) {
            return new Params(type, language);
        }
    }
}
