/*
 * Gets Checkout information for a car at a given date by calling ServiceForTicket.checkoutInfo
 * with the car id and date string and returning its Single.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Single;

public class GetCheckout extends BaseAction<Checkout,GetCheckout.Params> {

    private final ServiceForTicket service;

    public GetCheckout(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Single<Checkout> createAction(GetCheckout.Params params) {
        // The date string is passed as given, with no parsing here.
        return  service.checkoutInfo(params.idCar,params.date);
    }

    public static final class Params extends BaseParams {

        private final int idCar;
        private final String date;

        private Params(int idCar, String date) {
            this.idCar = idCar;
            this.date = date;
        }


        /**
         * The return type is written as GetCheckout.Params. It is the same nested class that is
         * named Params inside this file.
         */
        public static GetCheckout.Params create(int idCar, String date) {
            return new Params(idCar,date);
        }
    }
}
