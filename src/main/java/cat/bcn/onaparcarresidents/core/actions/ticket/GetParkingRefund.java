/*
 * Fetches the Refund detail for one ticket id through ServiceForTicket.detailParkingRefund and
 * returns its Single. Params holds only that id.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Refund;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Single;

public class GetParkingRefund extends BaseAction<Refund,GetParkingRefund.Params> {

    private final ServiceForTicket service;

    public GetParkingRefund(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Single<Refund> createAction(Params params) {
        // The service Single is returned unchanged.
        return service.detailParkingRefund(params.idTicket);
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
