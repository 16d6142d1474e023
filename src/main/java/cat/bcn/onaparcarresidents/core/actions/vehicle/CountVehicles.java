/*
 * Use case that asks the vehicle repository, typed on the car response and the Vehicle entity, for
 * a count and emits it as a QueryCount through a Single, without reading any parameters.
 */
package cat.bcn.onaparcarresidents.core.actions.vehicle;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;

import io.reactivex.Single;

/**
 * Count vehicles
 */
public class CountVehicles extends BaseAction<QueryCount, BaseParams> {

    private final RepositoryList<ResponseCar, Vehicle> repository;

    public CountVehicles(RepositoryList<ResponseCar, Vehicle> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<QueryCount> createAction(BaseParams params) {
        // Counting never calls shouldRefresh or setHasCache, unlike the load use cases.
        return repository.count();
    }

    public static final class Params extends BaseParams {

    }
}
