/*
 * Defines the sign-in screen's view, which opens follow-up screens and toggles a progress dialog.
 * It also defines its coordinator, which accepts credentials with optional legal version and
 * platform values and updates the user's language.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void openScreen();

        void openActivateAccount();

        void openRegisterResidents();

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(String email, String password);

        void checkInputs(String email, String password, Integer legalVersion);

        void checkInputs(String email, String password, Integer legalVersion, Integer legalPlatform);

        void updateUserLanguage(String languageCode);
    }

}
