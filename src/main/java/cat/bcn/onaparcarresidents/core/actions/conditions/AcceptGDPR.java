/*
 * Sends a GDPR acceptance for an id, optionally with a type, as a completion-only task. Params
 * records both values, and createAction passes them to ServiceForUseConditions.acceptGDPR, whose
 * Completable BaseTask schedules.
 */
package cat.bcn.onaparcarresidents.core.actions.conditions;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForUseConditions;

import io.reactivex.Completable;

public class AcceptGDPR extends BaseTask<AcceptGDPR.Params> {
    private final ServiceForUseConditions service;

    public AcceptGDPR(ServiceForUseConditions service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // type may be absent. For example, create(5) leaves it null and passes null, while
        // create(5, 2) boxes 2 and passes it.
        return service.acceptGDPR(params.id, params.type);
    }

    public static final class Params extends BaseParams {
        private final int id;
        /**
         * An Integer, not final, because only the two-argument constructor assigns it; otherwise
         * it stays null.
         */
        private Integer type;

        private Params(int id) {
            this.id = id;
        }

        private Params(int id, int type) {
            this.id = id;
            this.type = type;
        }

        public static Params create(int id) {
            return new Params(id);
        }

        public static Params create(int id, int type) {
            return new Params(id, type);
        }
    }
}
