/*
 * Loads a car's list of HistoryParking items through ServiceForTicket.getHistoryParking and
 * returns its Single. Params holds only the car id.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;

import io.reactivex.Single;

import java.util.List;

public class GetHistoryParking extends BaseAction<List<HistoryParking>,GetHistoryParking.Params> {

    private final ServiceForTicket service;

    public GetHistoryParking(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Single<List<HistoryParking>> createAction(Params params) {
        // The element type is the same one GetHistoryAnullation returns, but the list comes from a
        // different service method.
        return  service.getHistoryParking(params.idCar);
    }

    public static final class Params extends BaseParams {

        private final int idCar;

        private Params(int idCar) {
            this.idCar = idCar;
        }


        public static Params create(int idCar) {
            return new Params(idCar);
        }
    }
}
