/*
 * Declares the two sides of the sign-up screen: the coordinator receives the form and the requests
 * for the two policy links, and answers the view through registration, progress-dialog and
 * link-opening callbacks.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void userRegistered();

        void showProgressDialog();

        void hideProgressDialog();

        void openUseConditions(String url);

        void openDataPolicy(String url);

    }

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(ArgumentHolder args);

        void loadConditions();

        void loadDataProtection();

    }

}
