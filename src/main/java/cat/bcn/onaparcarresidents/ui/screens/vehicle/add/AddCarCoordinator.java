/*
 * Checks the alias and plate of a new vehicle and, when both are filled, runs the AddVehicle task
 * while the view shows a progress dialog. On success the dialog is hidden and the view is told the
 * vehicle was created; on failure the dialog is hidden and the error goes to createErrorMessage.
 * The view is attached in onViewCreated and detached in onViewDestroy, which also disposes the
 * task.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.add;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.vehicle.AddVehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;

class AddCarCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final AddVehicle addVehicle;

    AddCarCoordinator(ManagerSession manager, BaseError error, AddVehicle addVehicle) {
        super(error, manager);
        this.addVehicle = addVehicle;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        addVehicle.dispose();
        view = null;
    }

    @Override
    public void checkInputs(String alias, String plate, String base64VehicleImage) {
        // Empty fields are reported before the view check, so the error goes out even with no
        // attached view; the image string is passed on unchecked.
        if (alias.isEmpty() || plate.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        if (this.view == null) {
            return;
        }

        view.showProgressDialog();
        create(alias, plate, base64VehicleImage);
    }

    private void create(String alias, String plate, String base64VehicleImage) {
        AddVehicle.Params params = AddVehicle.Params.create(alias, plate, base64VehicleImage);
        addVehicle.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.vehicleCreated();
            }

            @Override
            public void onError(Throwable exception) {
                view.hideProgressDialog();
                createErrorMessage(exception);
            }
        });
    }

}
