/*
 * Accepts the use conditions identified by an integer id. createAction hands Params.id to
 * ServiceForUseConditions.acceptConditions, and BaseTask runs the returned Completable off the
 * main thread.
 */
package cat.bcn.onaparcarresidents.core.actions.conditions;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForUseConditions;

import io.reactivex.Completable;

public class AcceptConditions extends BaseTask<AcceptConditions.Params> {
    private final ServiceForUseConditions service;

    public AcceptConditions(ServiceForUseConditions service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // params must be a non-null value built with create, since its id is read directly.
        return service.acceptConditions(params.id);
    }

    public static final class Params extends BaseParams {
        private final int id;

        private Params(int id) {
            this.id = id;
        }

        public static Params create(int id) {
            return new Params(id);
        }
    }
}
