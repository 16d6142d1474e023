/*
 * Use case that registers a vehicle from an alias, a plate and an image string by handing them to
 * the vehicle service, giving a Completable that reports only completion or failure. Params has a
 * private constructor, so callers build it through its static create factory.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;

import io.reactivex.Completable;

/**
 * Add a new user vehicle through its plate
 */
public class AddVehicle extends BaseTask<AddVehicle.Params> {

    private final ServiceForVehicle service;

    public AddVehicle(ServiceForVehicle service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // Values are passed in the service's order of alias, plate, then image.
        return service.create(params.alias, params.plate, params.image);
    }

    public static final class Params extends BaseParams {

        private final String alias;
        private final String plate;
        private final String image;

        private Params(String alias, String plate, String image) {
            this.alias = alias;
            this.plate = plate;
            this.image = image;
        }

        public static Params create(String alias, String plate, String image) {
            return new Params(alias, plate, image);
        }
    }
}
