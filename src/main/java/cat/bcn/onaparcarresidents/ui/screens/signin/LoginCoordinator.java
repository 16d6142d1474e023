/*
 * Signs a user in with a two-step flow. A platform sign-in with email and password runs first;
 * only if it succeeds does a residents sign-in with no parameters run, after which the view opens
 * the next screen. The two-argument checkInputs validates the input first, while the overloads
 * carrying legal version or platform values go straight to the platform step. Each failed sign-in
 * step hides the progress dialog and, through shouldShowError, either redirects to activation or
 * residents registration or shows an error message. Language updates run as a separate task whose
 * outcome is only logged.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.login.SigninGeneral;
import cat.bcn.onaparcarresidents.core.actions.login.SigninResidents;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfileResidents;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.network.ResponseError;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidEmail;
import cat.bcn.onaparcarresidents.utils.Logger;

import java.util.regex.Pattern;

class LoginCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final SigninGeneral loginPlatform;
    private final SigninResidents loginResidents;
    private final UpdateProfileResidents updateProfile;

    LoginCoordinator(final ManagerSession manager,
                     final BaseError error,
                     final SigninGeneral loginPlatform,
                     final SigninResidents loginResidents,
                     final UpdateProfileResidents updateProfile) {
        super(error, manager);
        this.loginPlatform = loginPlatform;
        this.loginResidents = loginResidents;
        this.updateProfile = updateProfile;
    }

    @Override
    public void onViewCreated(final Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Disposes all three tasks, then drops the view reference.
        updateProfile.dispose();
        loginPlatform.dispose();
        loginResidents.dispose();
        view = null;
    }

    @Override
    public void checkInputs(final String email, final String password) {
        // Either field empty gives the empty-fields error; the email format is checked only after
        // both are filled.
        if (email.isEmpty() || password.isEmpty()) {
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
        // With no view attached, the sign-in is not started, since the progress dialog could not
        // be shown.
        if (view == null) {
            return;
        }
        // The dialog is shown here and stays up through both sign-in steps until a callback hides
        // it.
        view.showProgressDialog();
        signInPlatform(email, password);
    }

    /**
     * Skips the empty and format checks and sends the legal version with the credentials, then
     * continues with the residents step as the two-argument path does.
     */
    @Override
    public void checkInputs(final String email, final String password, final Integer legalVersion) {
        if (view == null) {
            return;
        }
        view.showProgressDialog();
        final SigninGeneral.Params params = SigninGeneral.Params.create(email, password, legalVersion);
        loginPlatform.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                signInResidents();
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgressDialog();
                if (shouldShowError(throwable)) {
                    createErrorMessage(throwable);
                }
            }
        });
    }

    /**
     * Like the three-argument overload, but also passes the legal platform value to the platform
     * sign-in.
     */
    @Override
    public void checkInputs(final String email, final String password, final Integer legalVersion, Integer legalPlatform) {
        if (view == null) {
            return;
        }
        view.showProgressDialog();
        final SigninGeneral.Params params = SigninGeneral.Params.create(email, password, legalVersion, legalPlatform);
        loginPlatform.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                signInResidents();
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgressDialog();
                if (shouldShowError(throwable)) {
                    createErrorMessage(throwable);
                }
            }
        });
    }

    /**
     * Expects the caller to have shown the progress dialog already; only the failure path hides it
     * here, and success hands over to signInResidents.
     */
    private void signInPlatform(final String email, final String password) {
        final SigninGeneral.Params params = SigninGeneral.Params.create(email, password);
        loginPlatform.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                signInResidents();
            }

            @Override
            public void onError(final Throwable throwable) {
                view.hideProgressDialog();
                if (shouldShowError(throwable)) {
                    createErrorMessage(throwable);
                }
            }
        });
    }

    private void signInResidents() {
        // The residents step takes no input of its own and runs only after the platform sign-in
        // has completed.
        final BaseParams params = SigninResidents.Params.empty();
        loginResidents.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                // The only successful end of the flow: hide the dialog, then open the next screen.
                view.hideProgressDialog();
                view.openScreen();
            }

            @Override
            public void onError(final Throwable throwable) {
                view.hideProgressDialog();
                if (shouldShowError(throwable)) {
                    createErrorMessage(throwable);
                }
            }
        });
    }

    // Some server errors redirect to another screen instead of showing a message
    private boolean shouldShowError(Throwable throwable) {
        // Matches on the message of a ResponseError. UserPendingActivation opens account
        // activation and ServiceNotRegistered opens residents registration, and both return false
        // so no message is shown. Any other message or exception type returns true.
        if (throwable instanceof ResponseError) {
            switch (throwable.getMessage()) {
                case "UserPendingActivation":
                    view.openActivateAccount();
                    return false;
                case "ServiceNotRegistered":
                    view.openRegisterResidents();
                    return false;
            }
        }
        return true;
    }

    @Override
    public void updateUserLanguage(String languageCode) {
        // Independent of the sign-in flow and of the view: the result is only logged, so a failure
        // is not reported to the user.
        UpdateProfileResidents.Params params = UpdateProfileResidents.Params.create(languageCode);
        updateProfile.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                Logger.print("User language updated succesfully");
            }

            @Override
            public void onError(Throwable e) {
                Logger.print("User language update failed");
            }
        });
    }
}
