/*
 * Fetches the Anullation detail for one ticket id through ServiceForTicket.detailAnullation and
 * returns its Single. Params holds only that id.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Anullation;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Single;

public class GetAnullation extends BaseAction<Anullation,GetAnullation.Params> {

    private final ServiceForTicket service;

    public GetAnullation(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Single<Anullation> createAction(Params params) {
        // Whatever the service Single emits or fails with reaches the caller unchanged.
        return service.detailAnullation(params.idTicket);
    }

    public static final class Params extends BaseParams {

        private final int idTicket;

        private Params(int idTicket) {
            this.idTicket = idTicket;
        }

        /**
         * The resultId argument is stored as idTicket.
         */
        public static Params create(int resultId) {
            return new Params(resultId);
        }
    }
}
