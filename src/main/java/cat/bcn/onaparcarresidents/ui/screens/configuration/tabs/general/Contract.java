/*
 * Pairs a coordinator and a view for the general settings tab. The coordinator loads the profile
 * and validates edited input, then drives the view through its show, check, progress and
 * updatedProfile callbacks.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {
        void initialize();

        void checkInputs(ArgumentHolder args);
    }

    interface View extends BaseView {
        void showInformation(String email, String name);

        void showPhone(String prefix, String number);

        void showDocument(int type, String number);

        void showAvatar(String url);

        void checkLevel0();

        void checkLevel1();

        void checkLevel2();

        void openTermsAndConditions(String url);

        void showProgressDialog();

        void hideProgressDialog();

        void updatedProfile();
    }

}
