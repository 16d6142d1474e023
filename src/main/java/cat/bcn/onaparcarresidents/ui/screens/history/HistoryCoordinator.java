/*
 * Loads one vehicle for the history screen and hands its display fields to the view. The screen
 * must call onViewCreated before getInfo, because the success path writes to view; onViewDestroy
 * disposes the action and drops the view. Load errors go to createErrorMessage from the
 * MainCoordinator base.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForCar;

class HistoryCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final LoadVehicle loadVehicle;

    HistoryCoordinator(final ManagerSession managerSession,
                       final BaseError baseError,
                       final LoadVehicle loadVehicle) {
        super(baseError, managerSession);
        this.loadVehicle = loadVehicle;
    }

    @Override
    public void onViewCreated(final Contract.View view) {

        this.view = view;
    }

    @Override
    public void onViewDestroy() {

        // Disposes the loader before the view reference is cleared.
        loadVehicle.dispose();
        view = null;
    }

    @Override
    public void getInfo(final int idCar) {

        // Builds the request for the given car id, which comes from the screen's intent and is 0
        // when absent.
        final LoadVehicle.Params params = LoadVehicle.Params.create(idCar, false);

        loadVehicle.execute(params, new CallbacksForAction<Vehicle>() {
            @Override
            public void onSuccess(final Vehicle car) {

                updateCar(car);
            }

            @Override
            public void onError(final Throwable e) {

                createErrorMessage(e);
            }
        });
    }

    private void updateCar(final Vehicle vehicle) {

        // MapperForCar converts the core Vehicle into the ui Car whose alias, plate and image
        // reach the view.
        final Car car = new MapperForCar().transform(vehicle);
        view.updateInfoVehicle(car.getAlias(), car.getPlate(), car.getImage());
    }
}
