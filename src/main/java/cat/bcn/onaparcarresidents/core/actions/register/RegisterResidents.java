/*
 * Registers a resident by passing name, plate and image strings from Params to
 * ServiceForSignUp.Residents.makeRegister and returning its Completable. Params is immutable and
 * can only be made through create.
 */
package cat.bcn.onaparcarresidents.core.actions.register;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignUp;

import io.reactivex.Completable;

public class RegisterResidents extends BaseTask<RegisterResidents.Params> {

    private final ServiceForSignUp.Residents service;

    public RegisterResidents(ServiceForSignUp.Residents service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The values pass through unchecked, so a null or empty string reaches the service as
        // given.
        return service.makeRegister(params.name, params.plate, params.image);
    }

    public static final class Params extends BaseParams {

        private final String name;
        private final String plate;
        private final String image;

        private Params(String name, String plate, String image) {
            this.name = name;
            this.plate = plate;
            this.image = image;
        }

        /**
         * The arguments go in the order name, plate, image, the same order used in the service
         * call.
         */
        public static Params create(String name, String plate, String image) {
            return new Params(name,plate,image);
        }
    }
}
