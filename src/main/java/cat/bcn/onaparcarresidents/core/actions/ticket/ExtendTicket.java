/*
 * Extends a ticket for a car by passing the car id and start and end date strings to
 * ServiceForTicket.ticketExtend, returning its Completable. Params has the same shape as in
 * CreateTicket but feeds a different service method.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Completable;

public class ExtendTicket extends BaseTask<ExtendTicket.Params> {

    private final ServiceForTicket service;

    public ExtendTicket(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The date strings are passed as given, with no parsing or ordering check here.
        return  service.ticketExtend(params.idCar,params.dateStart,params.dateEnd);
    }

    public static final class Params extends BaseParams {

        private final int idCar;
        private final String dateStart;
        private final String dateEnd;

        private Params(int idCar, String dateStart, String dateEnd) {
            this.idCar = idCar;
            this.dateStart = dateStart;
            this.dateEnd = dateEnd;
        }

        /**
         * dateStart comes before dateEnd. Since both are Strings, swapping them still compiles.
         */
        public static Params create(int idCar, String dateStart, String dateEnd) {
            return new Params(idCar,dateStart,dateEnd);
        }
    }
}
