/*
 * Validates the sign-up inputs and runs the resident registration task, driving the view's
 * progress dialog and its success navigation. The view must be attached with onViewCreated before
 * checkInputs can show progress, and onViewDestroy disposes the task and drops the view. Errors
 * from validation and from the task both go through createErrorMessage from the base coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.residents;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.register.RegisterResidents;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyVehicle;

class RegisterCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final RegisterResidents registerResidents;

    RegisterCoordinator(ManagerSession managerSession,
                        BaseError errorManager,
                        RegisterResidents registerResidents) {
        super(errorManager, managerSession);
        this.registerResidents = registerResidents;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        registerResidents.dispose();
        view = null;
    }

    @Override
    public void checkInputs(ArgumentHolder holder) {
        // Name and plate are required; the image is not checked, so a null image still passes.
        if (checkIfEmpty(holder.getName(), holder.getPlate())) {
            createErrorMessage(new ExceptionEmptyVehicle());
            return;
        }
        // Without an attached view no request starts, since the task callbacks report back through
        // it.
        if (view == null) return;
        view.showProgressDialog();

        signUp(holder.getName(), holder.getPlate(), holder.getImage());
    }

    private void signUp(String name, String plate, String image) {
        RegisterResidents.Params params = RegisterResidents.Params.create(name, plate, image);
        registerResidents.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.userRegistered();
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }

    /**
     * Returns true at the first null or zero-length input, e.g. ("Car", "") yields true; with no
     * arguments it returns false.
     */
    private boolean checkIfEmpty(String... inputs) {
        for (String input : inputs) {
            if (input == null || input.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
