/*
 * Defines the two sides of the password recovery screen: the view confirms sent mail and toggles a
 * progress dialog, and the coordinator validates the entered email.
 */
package cat.bcn.onaparcarresidents.ui.screens.recovery;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void mailSent();

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(String email);
    }

}
