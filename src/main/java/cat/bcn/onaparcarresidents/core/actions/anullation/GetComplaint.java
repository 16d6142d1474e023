/*
 * Looks up a complaint by its code. execute from BaseAction calls createAction, which passes the
 * code held in Params to ServiceForComplaint.check and returns its Single of Complaint, run off
 * the main thread.
 */
package cat.bcn.onaparcarresidents.core.actions.anullation;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Complaint;
import cat.bcn.onaparcarresidents.core.services.ServiceForComplaint;

import io.reactivex.Single;

public class GetComplaint extends BaseAction<Complaint, GetComplaint.Params> {
    private final ServiceForComplaint service;

    public GetComplaint(ServiceForComplaint service) {
        this.service = service;
    }

    @Override
    protected Single<Complaint> createAction(Params params) {
        // params must be built with Params.create; a null value, as BaseParams.empty() returns,
        // throws NullPointerException when code is read.
        return service.check(params.code);
    }

    public static final class Params extends BaseParams {
        private final String code;

        /**
         * The private constructor leaves create as the only way to build Params.
         */
        private Params(String code) {
            this.code = code;
        }

        public static Params create(String code) {
            return new Params(code);
        }
    }

}
