/*
 * Use case that sets the favorite flag of one vehicle, chosen by id, through the vehicle service,
 * returning a Completable.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;

import io.reactivex.Completable;

/**
 * Favorite option's vehicle
 */
public class FavoriteVehicle extends BaseTask<FavoriteVehicle.Params> {

    private final ServiceForVehicle service;

    public FavoriteVehicle(ServiceForVehicle service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        return service.favorite(params.id, params.favorite);
    }

    public static final class Params extends BaseParams {

        private final int id;
        /**
         * Sent exactly as given rather than toggled here, so the caller decides whether the
         * vehicle becomes favorite or not.
         */
        private final boolean favorite;

        private Params(int id, boolean favorite) {
            this.id = id;
            this.favorite = favorite;
        }

        public static Params create(int id, boolean favorite) {
            return new Params(id, favorite);
        }
    }
}
