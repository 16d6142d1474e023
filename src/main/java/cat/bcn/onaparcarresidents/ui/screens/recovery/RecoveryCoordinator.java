/*
 * Validates the email typed on the recovery screen. If it passes, it runs the password recovery
 * task with the device language and reports the result to the view. Empty or malformed input
 * becomes an error message through the inherited error handling and never reaches the task. The
 * view field is set by onViewCreated and cleared by onViewDestroy, which also disposes the task.
 */
package cat.bcn.onaparcarresidents.ui.screens.recovery;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.password.RecoverPassword;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidEmail;

import java.util.Locale;
import java.util.regex.Pattern;

class RecoveryCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final RecoverPassword recoverPassword;

    RecoveryCoordinator(final ManagerSession manager, final BaseError error,
                        final RecoverPassword passwordTask) {
        super(error, manager);
        this.recoverPassword = passwordTask;
    }

    @Override
    public void onViewCreated(final Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        recoverPassword.dispose();
        view = null;
    }

    @Override
    public void checkInputs(final String email) {
        // Empty input is caught first, so it yields the empty-fields error rather than the
        // invalid-email one.
        if (email.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }
        final String regex = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        final Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        if (!pattern.matcher(email).matches()) {
            createErrorMessage(new ExceptionInvalidEmail());
            return;
        }
        recoverPassword(email);
    }

    private void recoverPassword(final String email) {
        // Skips the request when the view is already gone, since the dialog and the result would
        // have nowhere to go.
        if (view == null) {
            return;
        }
        view.showProgressDialog();
        final RecoverPassword.Params params =
                RecoverPassword.Params.create(email, Locale.getDefault().getLanguage());
        // Both callbacks hide the dialog before reporting, so it closes on success and on failure.
        recoverPassword.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.mailSent();
            }

            @Override
            public void onError(final Throwable throwable) {
                view.hideProgressDialog();
                createErrorMessage(throwable);
            }
        });
    }
}
