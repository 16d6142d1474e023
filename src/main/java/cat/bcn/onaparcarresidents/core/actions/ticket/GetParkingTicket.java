/*
 * Fetches the Checkout detail of one ticket by id through ServiceForTicket.detailParkingTicket and
 * returns its Single. Params holds only that id.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Single;

public class GetParkingTicket extends BaseAction<Checkout,GetParkingTicket.Params> {

    private final ServiceForTicket service;

    public GetParkingTicket(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Single<Checkout> createAction(Params params) {
        // Emits the same Checkout type as GetCheckout, but looks it up by ticket id rather than by
        // car id and date.
        return service.detailParkingTicket(params.idTicket);
    }

    public static final class Params extends BaseParams {

        private final int idTicket;

        private Params(int idTicket) {
            this.idTicket = idTicket;
        }

        public static Params create(int idTicket) {
            return new Params(idTicket);
        }
    }
}
