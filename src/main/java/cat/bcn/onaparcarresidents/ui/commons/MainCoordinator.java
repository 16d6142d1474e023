/*
 * Base for coordinators that turn a failure into an action on their view. createErrorMessage
 * handles itself the ResponseError codes that lead to navigation, covering an invalid session and
 * pending GDPR or use-condition screens, as well as ExceptionRepeatLogin. Every other failure is
 * turned into text by the BaseError and shown through showErrorMessage. The protected view must be
 * set before errors are reported, and while it is null errors are dropped.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.exceptions.ExceptionRepeatLogin;
import cat.bcn.onaparcarresidents.data.network.ResponseError;

public abstract class MainCoordinator<V extends BaseView> implements BaseCoordinator<V> {

    private final BaseError managerForErrors;
    private final ManagerSession managerForSession;

    protected V view;

    protected MainCoordinator(BaseError managerForErrors, ManagerSession managerForSession) {
        this.managerForErrors = managerForErrors;
        this.managerForSession = managerForSession;
    }

    /**
     * Checks run in this order: a null view, then the ResponseError codes, then
     * ExceptionRepeatLogin, then everything else.
     */
    protected void createErrorMessage(Throwable exception) {
        if (view == null) return;
        if (exception instanceof ResponseError) {
            ResponseError responseError = (ResponseError) exception;
            String message = exception.getMessage();
            switch (message) {
                case "InvalidSessionToken":
                    // Tokens are cleared before the login screen opens, so the login starts
                    // without the rejected session.
                    managerForSession.clearTokens();
                    view.openLogin();
                    break;
                case "PendingGDPR":
                    view.openDialog();
                    break;
                case "PendingUpdatedGDPR":
                    // For this code getInformation() must hold a decimal integer. Integer.parseInt
                    // throws NumberFormatException otherwise, and nothing here catches it.
                    int version = Integer.parseInt(responseError.getInformation());
                    view.openGDPR(version);
                    break;
                case "PendingUseConditions":
                    view.openConditions();
                    break;
                default:
                    // Any other server code is turned into text by the BaseError, which for
                    // ErrorManager also picks the message by this code.
                    view.showErrorMessage(managerForErrors.getMessage(exception));
            }
        } else if (exception instanceof ExceptionRepeatLogin) {
            view.kickLogin();
        } else {
            view.showErrorMessage(managerForErrors.getMessage(exception));
        }
    }
}
