/*
 * Runs the account activation screen. It keeps the view handed over in onViewCreated and calls
 * back into it from the mail task and the sign-in task. Each request shows the progress dialog
 * first and hides it in both the success and the error callback, passing any failure to
 * createErrorMessage. onViewDestroy disposes both tasks and drops the view, so later requests stop
 * at the null-view check.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.activate;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.login.SigninGeneral;
import cat.bcn.onaparcarresidents.core.actions.mail.SendMail;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;

class ActivateAccountCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    /**
     * Task run by resendMail, built from the email and password; it is disposed in onViewDestroy.
     */
    private final SendMail sendMail;
    /**
     * Sign-in task shared by both checkAccount overloads; it is disposed in onViewDestroy.
     */
    private final SigninGeneral loginPlatform;

    ActivateAccountCoordinator(ManagerSession session, BaseError toastGenerator, SendMail sendMail, SigninGeneral loginPlatform) {
        super(toastGenerator, session);
        this.sendMail = sendMail;
        this.loginPlatform = loginPlatform;
    }

    @Override
    public void onViewCreated(Contract.View activateView) {
        view = activateView;
    }

    @Override
    public void onViewDestroy() {
        sendMail.dispose();
        loginPlatform.dispose();
        view = null;
    }

    @Override
    public void resendMail(String email, String password) {
        // With no view attached, nothing is sent and no dialog is shown.
        if (view == null) return;

        view.showProgressDialog();
        SendMail.Params params = SendMail.Params.create(email, password);
        sendMail.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.messageShouldBeReceived();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }

    @Override
    public void checkAccount(String email, String password) {
        // Both arguments must be non-null. The field check runs before the view check, so empty
        // input is still reported through createErrorMessage when no view is attached.
        if (email.isEmpty() || password.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        if (view == null) return;
        view.showProgressDialog();
        signInPlatform(email, password);
    }

    /**
     * Works like the two-argument check, but the sign-in params also carry a terms id and a
     * contract id that may be null. Success opens the residents registration screen in the same
     * way.
     */
    @Override
    public void checkAccount(String email, String password, int idTerms, Integer idContract) {
        if (email.isEmpty() || password.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }

        if (view == null) return;
        view.showProgressDialog();

        SigninGeneral.Params params = SigninGeneral.Params.create(email, password, idTerms, idContract);
        loginPlatform.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.openRegisterResidents();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });

    }

    /*------------------------- PRIVATE --------------------*/

    private void signInPlatform(String email, String password) {
        // Signs in without terms or contract ids. The caller has already shown the progress
        // dialog, and both callbacks hide it.
        SigninGeneral.Params params = SigninGeneral.Params.create(email, password);
        loginPlatform.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.openRegisterResidents();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }
}
