/*
 * Use case that removes a vehicle by its integer id via the vehicle service, exposing the outcome
 * as a Completable.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;

import io.reactivex.Completable;

/**
 * Delete a user vehicle
 */
public class DeleteVehicle extends BaseTask<DeleteVehicle.Params> {

    private final ServiceForVehicle service;

    public DeleteVehicle(ServiceForVehicle service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        return service.delete(params.id);
    }

    public static final class Params extends BaseParams {

        /**
         * Id handed to the service's delete call; it is final and set only through create.
         */
        private final int id;

        private Params(int id) {
            this.id = id;
        }

        public static Params create(int id) {
            return new Params(id);
        }
    }

}
