/*
 * Drives the cars list screen. loadVehicles runs the LoadVehicles action, maps the returned
 * vehicles to Car items for the view's list, then passes the vehicles' messages to the view.
 * changeFavorite runs FavoriteVehicle behind a progress dialog and tells the view when it
 * completes. onViewCreated sets the view reference and onViewDestroy clears it, after disposing
 * both actions. Failures go to createErrorMessage from MainCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.vehicle.FavoriteVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForCar;

import java.util.ArrayList;
import java.util.List;

class CarsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final MemoryStoreForVehicle memoryStoreForVehicle;

    private final LoadVehicles loadVehicles;

    private final FavoriteVehicle favoriteVehicle;

    CarsCoordinator(ManagerSession managerSession, BaseError errorManager, LoadVehicles loadVehicles, FavoriteVehicle favoriteVehicle) {
        super(errorManager, managerSession);
        this.loadVehicles = loadVehicles;
        this.favoriteVehicle = favoriteVehicle;
        // Uses the shared instance returned by get() instead of one passed in, so the
        // shown-message mark is visible to other users of that store.
        this.memoryStoreForVehicle = MemoryStoreForVehicle.get();
    }

//region Lifecycle

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        loadVehicles.dispose();
        favoriteVehicle.dispose();
        this.view = null;
    }

//endregion

    @Override
    public void loadVehicles() {
        LoadVehicles.Params params = LoadVehicles.Params.create(false);
        loadVehicles.execute(params, new CallbacksForAction<List<Vehicle>>() {

            @Override
            public void onSuccess(List<Vehicle> vehicles) {
                createList(vehicles);
                // The list is updated before messages are shown, so the cars are on screen behind
                // any message.
                checkNotifications(vehicles);
            }

            @Override
            public void onError(Throwable exception) {
                createErrorMessage(exception);
            }

        });
    }

    private void checkNotifications(final List<Vehicle> vehicles) {
        // The vehicle count is an upper bound: vehicles with a null message are skipped, so the
        // list may be shorter or empty.
        List<String> messages = new ArrayList<>(vehicles.size());
        for (Vehicle v : vehicles) {
            if (v.getMessage() != null) {
                messages.add(v.getMessage());
            }
        }

        // Messages are marked as shown before the view gets them, and this happens even when the
        // list is empty.
        memoryStoreForVehicle.markMessagesAsShown();
        view.showMessages(messages);
    }

    @Override
    public void changeFavorite(final int id, boolean favorite) {
        // With no view attached, this returns before the progress dialog is shown or the action
        // runs.
        if (view == null) return;

        view.showProgressDialog();

        FavoriteVehicle.Params params = FavoriteVehicle.Params.create(id, favorite);
        favoriteVehicle.execute(params, new CallbacksForTask() {

            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.updateTriggered();
            }

            @Override
            public void onError(Throwable exception) {
                view.hideProgressDialog();
                createErrorMessage(exception);
            }
        });
    }

    private void createList(List<Vehicle> vehicles) {
        // A new mapper is built on each call; it turns each Vehicle into the Car used by the list.
        BaseMapper<Vehicle, Car> mapper = new MapperForCar();
        view.updateList(mapper.transform(vehicles));
    }

}
