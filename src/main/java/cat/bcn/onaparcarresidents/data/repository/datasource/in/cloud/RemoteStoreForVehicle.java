/*
 * Loads the user's vehicles, as a list or one at a time, from the residents API. It identifies the
 * user through the session's platform and mobile values and saves every success into the vehicle
 * disk store. One lazily created instance keeps the session it was built with.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForVehicle;

import io.reactivex.Single;

import java.util.List;

public class RemoteStoreForVehicle extends RemoteStoreBaseList<ResponseCar> {

    private static DataStore<ResponseCar> instance;

    /**
     * Read on every request, so the platform and mobile values in use are those at call time, not
     * those at construction.
     */
    private final ManagerSession sessionManager;

    private RemoteStoreForVehicle(ManagerSession sessionManager) {
        super(DiskStoreForVehicle.get());
        this.sessionManager = sessionManager;
    }

    /**
     * Only the first call's sessionManager is kept. Later calls ignore their argument and return
     * the instance already built.
     */
    public static DataStore<ResponseCar> get(ManagerSession sessionManager) {
        if (instance == null) {
            instance = new RemoteStoreForVehicle(sessionManager);
        }

        return instance;
    }

    @Override
    public Single<List<ResponseCar>> entityList() {
        // Sync call on the UserResidents service. On success, putList on the vehicle disk store
        // rewrites the cached list.
        return ApiManager
                .create(ApiManager.RESIDENTS)
                .api().create(ApiService.UserResidents.class)
                .syncVehicles(
                        sessionManager.platform(),
                        sessionManager.mobile())
                .doOnSuccess(saveItems());
    }

    @Override public Single<ResponseCar> entityDetails(int id) {
        // Fetches one vehicle by id from the Vehicle service and saves only that vehicle, keyed by
        // its car id, leaving the other cached vehicles as they are.
        return ApiManager
                .create(ApiManager.RESIDENTS)
                .api().create(ApiService.Vehicle.class)
                .get(sessionManager.platform(),
                        sessionManager.mobile(), id)
                .doOnSuccess(saveItem());
    }

}
