/*
 * Validates a password change and runs it through ChangePassword. checkInputs checks the old
 * password first and then the new pair. It starts the change only if both checks pass, and each
 * failure is sent to createErrorMessage and stops there. onViewCreated must run before
 * checkInputs, because updatePassword and its callbacks call the view. onViewDestroy disposes the
 * task and drops the view.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.password;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.password.ChangePassword;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Password;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPassword;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionShortPassword;

class PasswordCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final ChangePassword changePassword;

    PasswordCoordinator(ManagerSession session, BaseError errorManager, ChangePassword changePassword) {
        super(errorManager, session);
        this.changePassword = changePassword;
    }

    @Override public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override public void onViewDestroy() {
        this.changePassword.dispose();
        this.view = null;
    }

    @Override public void checkInputs(String oldPassword, String pass01, String pass02) {
        // Only the old password is checked here. Emptiness of the new pair is tested inside
        // checkIfPasswordIsValid.
        if (checkIfEmpty(oldPassword)) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        // checkIfPasswordIsValid has already reported its own error, so a false result only needs
        // to return.
        if (!checkIfPasswordIsValid(new Password(pass01, pass02)))
            return;

        updatePassword(oldPassword, pass01);
    }

    private void updatePassword(String oldPass, String newPass) {
        // The dialog is shown before the task starts. Both callbacks hide it, so it closes whether
        // the change succeeds or fails.
        view.showProgressDialog();
        ChangePassword.Params params = ChangePassword.Params.create(oldPass, newPass);
        changePassword.execute(params, new CallbacksForTask() {
            @Override public void onComplete() {
                view.hideProgressDialog();
                view.passwordUpdated();
            }

            @Override public void onError(Throwable throwableException) {
                view.hideProgressDialog();
                // The task's throwable goes to the error manager unchanged.
                createErrorMessage(throwableException);
            }
        });
    }

    /**
     * Returns true at the first empty string. With no arguments the loop does not run, so the
     * result is false.
     */
    private boolean checkIfEmpty(String... params) {
        for (String element : params) {
            if (element.isEmpty())
                return true;
        }
        return false;
    }

    private boolean checkIfPasswordIsValid(Password password) {
        // The order of checks decides which single error is shown: empty first, then length, then
        // mismatch. For example, "abc" and "abd" report the short-password error, because the
        // length 3 < 4 test runs first. Only password1's length is tested, but a pair that passes
        // the equality check has the same length anyway.
        boolean isEmpty = password.getPassword1().isEmpty() || password.getPassword2().isEmpty();

        if (isEmpty) {
            createErrorMessage(new ExceptionEmptyFields());
            return false;
        } else if (password.getPassword1().length() < 4) {
            createErrorMessage(new ExceptionShortPassword());
            return false;
        } else if (!password.getPassword1().equals(password.getPassword2())) {
            createErrorMessage(new ExceptionInvalidPassword());
            return false;
        }
        return true;
    }

}
