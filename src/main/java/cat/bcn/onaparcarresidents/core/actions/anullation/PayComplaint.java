/*
 * Pays a complaint identified by its code as a completion-only task. BaseTask subscribes the
 * Completable from ServiceForComplaint.pay, so the caller learns only whether payment finished or
 * failed.
 */
package cat.bcn.onaparcarresidents.core.actions.anullation;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForComplaint;

import io.reactivex.Completable;

public class PayComplaint extends BaseTask<PayComplaint.Params> {
    private final ServiceForComplaint service;

    public PayComplaint(ServiceForComplaint service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The code is read directly, so params must be a non-null value from Params.create.
        return service.pay(params.code);
    }

    public static final class Params extends BaseParams {
        private final String code;

        private Params(String code) {
            this.code = code;
        }

        public static Params create(String code) {
            return new Params(code);
        }
    }
}
