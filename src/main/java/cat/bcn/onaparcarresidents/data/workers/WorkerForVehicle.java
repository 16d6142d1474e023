/*
 * Edits, adds, favourites, deletes and positions the user's vehicles on the RESIDENTS API, sending
 * the session's platform and mobile values with each request. After every successful reply, the
 * server's answer is written to the vehicle repository before completion is signalled. Edit,
 * favourite and delete hand the reply to repository.items, while create and position hand it to
 * repository.item.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.core.services.ServiceForVehicle;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleId;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleModify;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehiclePosition;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehiclePreferred;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleRegister;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

public class WorkerForVehicle implements ServiceForVehicle {

    private final ManagerSession sessionManager;
    /**
     * Receives the car responses from the server; it is the only state this class writes.
     */
    private final RepositoryList<ResponseCar, Vehicle> repository;

    public WorkerForVehicle(ManagerSession sessionManager, RepositoryList<ResponseCar, Vehicle> repository) {
        this.sessionManager = sessionManager;
        this.repository = repository;
    }

    /**
     * The preference flag travels in the same request as the plate and description, so one call
     * changes all three.
     */
    @Override
    public Completable update(int id, String licensePlate, String description, boolean isPreferred) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.Vehicle.class)
            .edit(sessionManager.platform(), sessionManager.mobile(), new RequestVehicleModify(id, licensePlate, description, isPreferred))
            .doOnSuccess(repository::items)
            .toCompletable();
    }

    /**
     * The new vehicle uses the same RequestVehicleRegister shape as the residents sign-up.
     */
    @Override
    public Completable create(String licensePlate, String description, String brand) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.Vehicle.class)
            .add(sessionManager.platform(), sessionManager.mobile(), new RequestVehicleRegister(licensePlate, description, brand))
            .doOnSuccess(repository::item)
            .toCompletable();
    }

    /**
     * Sends the id and the new favourite flag; the list the server returns replaces what the
     * repository is given.
     */
    @Override
    public Completable favorite(int id, boolean isFavorite) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.Vehicle.class)
            .favorite(sessionManager.platform(), sessionManager.mobile(), new RequestVehiclePreferred(id, isFavorite))
            .doOnSuccess(repository::items)
            .toCompletable();
    }

    /**
     * The id is sent in a RequestVehicleId body, and the reply is passed to repository.items like
     * the edit and favourite replies.
     */
    @Override
    public Completable delete(int id) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.Vehicle.class)
            .delete(sessionManager.platform(), sessionManager.mobile(), new RequestVehicleId(id))
            .doOnSuccess(repository::items)
            .toCompletable();
    }

    /**
     * Latitude and longitude are sent as given, with no range check in this method.
     */
    @Override
    public Completable position(int id, double latitude, double longitude) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.Vehicle.class)
            .position(sessionManager.platform(), sessionManager.mobile(), new RequestVehiclePosition(id, latitude, longitude))
            .doOnSuccess(repository::item)
            .toCompletable();
    }
}
