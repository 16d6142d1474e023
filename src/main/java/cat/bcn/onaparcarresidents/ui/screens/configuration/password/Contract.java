/*
 * Pairs the password screen with its coordinator. The view passes the three typed passwords to
 * checkInputs. The coordinator answers through the view's progress dialog and success callback.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.password;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {
        void checkInputs(String oldPass, String pass01, String pass02);
    }

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void passwordUpdated();

    }

}
