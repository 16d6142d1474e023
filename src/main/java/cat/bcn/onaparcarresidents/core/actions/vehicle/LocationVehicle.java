/*
 * Use case that sends a vehicle's id and a latitude and longitude pair to the vehicle service's
 * position call, returning a Completable. The coordinates are plain doubles with no range check
 * here, so any value reaches the service unchanged.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;

import io.reactivex.Completable;

/**
 * Change the last position of vehicle
 */
public class LocationVehicle extends BaseTask<LocationVehicle.Params> {

    private final ServiceForVehicle service;

    public LocationVehicle(ServiceForVehicle service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // Latitude comes before longitude, matching Params.create; swapping them would record a
        // different position.
        return service.position(params.id, params.latitude, params.longitude);
    }

    public static final class Params extends BaseParams {

        private final int id;
        private final double latitude;
        private final double longitude;

        private Params(int id, double latitude, double longitude) {
            this.id = id;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public static Params create(int id, double latitude, double longitude) {
            return new Params(id, latitude, longitude);
        }
    }
}
