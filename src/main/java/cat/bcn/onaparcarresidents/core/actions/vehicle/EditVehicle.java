/*
 * Use case that changes an existing vehicle's alias, image and preferred flag by passing them with
 * its id to the vehicle service, which returns a Completable. The plate is not among the values
 * this use case can edit.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;

import io.reactivex.Completable;

/**
 * Edit a user vehicle
 */
public class EditVehicle extends BaseTask<EditVehicle.Params> {

    private final ServiceForVehicle service;

    public EditVehicle(ServiceForVehicle service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The argument order differs from Params.create: the service takes id, alias, image,
        // preferred, while create takes id, preferred, alias, image.
        return service.update(params.id, params.alias, params.image, params.preferred);
    }

    public static final class Params extends BaseParams {

        private final int id;
        private final boolean preferred;
        private final String alias;
        private final String image;

        private Params(int id, boolean preferred, String alias, String image) {
            this.id = id;
            this.preferred = preferred;
            this.alias = alias;
            this.image = image;
        }

        public static Params create(int id, boolean preferred, String alias, String image) {
            return new Params(id, preferred, alias, image);
        }
    }

}
