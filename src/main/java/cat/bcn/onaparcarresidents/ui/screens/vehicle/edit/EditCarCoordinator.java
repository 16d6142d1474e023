/*
 * Connects the edit-vehicle screen to three vehicle actions: loading a vehicle to fill the form,
 * validating and saving edits, and deleting. onViewCreated must run before any other call, because
 * every callback writes to the stored view; onViewDestroy disposes all three actions and clears
 * that view. Save and delete wrap their work in the view's progress dialog, which is hidden on
 * completion and on error alike. Failures, including empty input, go to createErrorMessage
 * inherited from MainCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.edit;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.vehicle.DeleteVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.EditVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;

class EditCarCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    /**
     * The actions are passed in by the screen, and onViewDestroy disposes them together.
     */
    private final LoadVehicle loadVehicle;
    private final EditVehicle editVehicle;
    private final DeleteVehicle deleteVehicle;

    EditCarCoordinator(ManagerSession managerSession, BaseError errorCreator, LoadVehicle loadVehicle, EditVehicle editVehicle, DeleteVehicle deleteVehicle) {
        super(errorCreator, managerSession);
        this.loadVehicle = loadVehicle;
        this.editVehicle = editVehicle;
        this.deleteVehicle = deleteVehicle;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    /**
     * Releases the load, edit and delete actions and detaches the view. Delete and save check for a null
     * view and return before starting anything.
     */
    @Override
    public void onViewDestroy() {
        loadVehicle.dispose();
        editVehicle.dispose();
        deleteVehicle.dispose();
        view = null;
    }

    @Override
    public void deleteCar(int id) {
        if (view == null) return;
        view.showProgressDialog();

        DeleteVehicle.Params params = DeleteVehicle.Params.create(id);
        deleteVehicle.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                // The dialog is hidden before view.deleteCar because that call finishes the
                // screen.
                view.hideProgressDialog();
                view.deleteCar(id);
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }

    @Override
    public void loadCarInfo(int id) {
        // Loading shows no progress dialog, unlike save and delete. On success the vehicle's
        // alias, plate, image and favourite flag reach showCarInfo in that order.
        LoadVehicle.Params params = LoadVehicle.Params.create(id, false);
        loadVehicle.execute(params, new CallbacksForAction<Vehicle>() {
            @Override
            public void onSuccess(Vehicle vehicle) {
                view.showCarInfo(vehicle.getAlias(), vehicle.getPlate(), vehicle.getImage(), vehicle.isFavorite());
            }

            @Override
            public void onError(Throwable error) {
                createErrorMessage(error);
            }
        });
    }

    @Override
    public void checkInputs(boolean favourite, Integer id, String alias, String image) {
        // Validation runs before the view check, so bad input is reported and no action starts.
        // For example, a screen opened without an "id" extra passes id null, and an alias of ""
        // fails too; either one raises ExceptionEmptyFields. The image is not checked.
        if (id == null || alias.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        if (view == null) return;
        view.showProgressDialog();

        // The params take id first and favourite second, which differs from the argument order of
        // checkInputs.
        EditVehicle.Params params = EditVehicle.Params.create(id, favourite, alias, image);
        editVehicle.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                // A successful save ends the screen through updateCar.
                view.updateCar();
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }
}
