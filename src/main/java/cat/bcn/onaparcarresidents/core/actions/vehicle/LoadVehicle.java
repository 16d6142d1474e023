/*
 * Use case that loads one vehicle by id from the vehicle repository as a Single. When a refresh is
 * requested, it first calls shouldRefresh on the repository, then calls setHasCache once the item
 * has been delivered successfully.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;

import io.reactivex.Single;

/**
 * Load vehicle data
 */
public class LoadVehicle extends BaseAction<Vehicle, LoadVehicle.Params> {

    private final RepositoryList<ResponseCar, Vehicle> repository;

    public LoadVehicle(RepositoryList<ResponseCar, Vehicle> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<Vehicle> createAction(Params params) {
        // shouldRefresh runs before item() is called, so the repository state has already changed
        // when the Single is created.
        if (params.shouldRefresh) {
            repository.shouldRefresh();
        }
        return repository.item(params.idCar)
                .doOnSuccess(item -> {
                    // setHasCache runs only on the success path here; there is no matching error
                    // handler.
                    if (params.shouldRefresh) {
                        repository.setHasCache();
                    }
                });
    }

    public static final class Params extends BaseParams {

        private final int idCar;
        private final boolean shouldRefresh;

        /**
         * The argument named idZone is stored in idCar and is the vehicle id later passed to
         * item().
         */
        private Params(int idZone, boolean shouldRefresh) {
            this.idCar = idZone;
            this.shouldRefresh = shouldRefresh;
        }

        public static Params create(int idZone, boolean shouldRefresh) {
            return new Params(idZone, shouldRefresh);
        }
    }
}
