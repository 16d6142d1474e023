/*
 * Checks the car form for RegisterCarScreen and forwards valid input back to the view, or reports
 * an error through the error handler it inherits. The view reference is set in onViewCreated and
 * cleared in onViewDestroy. checkInputs uses it unguarded, so it must be called between those two.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.vehicle;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;

class RegisterCarCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    RegisterCarCoordinator(ManagerSession ManagerSession, BaseError baseError) {
        super(baseError, ManagerSession);
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        this.view = null;
    }

    @Override
    public void checkInputs(String alias, String plate, String image) {
        // Only alias and plate are required; image may be null or empty. For example, alias "Home"
        // with plate "" gives the empty-fields error, and the view's createCar is never called.
        if (alias.isEmpty() || plate.isEmpty())
            createErrorMessage(new ExceptionEmptyFields());
        else
            view.createCar(alias, plate, image);
    }
}
