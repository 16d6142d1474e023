/*
 * Use case that loads the full vehicle list from the repository as a Single. With update set, it
 * calls shouldRefresh before requesting items and setHasCache once the request ends, so
 * setHasCache follows shouldRefresh whether the Single succeeds or fails.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;

import io.reactivex.Single;

import java.util.List;

/**
 * Load vehicles
 */
public class LoadVehicles extends BaseAction<List<Vehicle>, LoadVehicles.Params> {

    private final RepositoryList<ResponseCar, Vehicle> repository;

    public LoadVehicles(RepositoryList<ResponseCar, Vehicle> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<List<Vehicle>> createAction(Params params) {
        // Called before items() so the state change comes before the request is built; with update
        // false the repository is used as it stands.
        if (params.update) {
            repository.shouldRefresh();
        }
        return repository.items()
                .doOnSuccess(list -> {
                    if (params.update) {
                        repository.setHasCache();
                    }
                })
                .doOnError(e -> {
                    if (params.update) {
                        repository.setHasCache();
                    }
                });
    }

    public static final class Params extends BaseParams {

        private final boolean update;

        private Params(boolean update) {
            this.update = update;
        }

        public static Params create(boolean update) {
            return new Params(update);
        }

    }

}
