/*
 * Screen actions: error display, login redirects, conditions and GDPR screens, and the GDPR
 * dialog.
 */
package cat.bcn.onaparcarresidents.ui.commons;

public interface BaseView {

    void showErrorMessage(String text);

    void openLogin();

    void kickLogin();

    void openGDPR(int id);

    void openConditions();

    void openDialog();

}
