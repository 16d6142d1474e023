/*
 * Declares the payment screen's two sides: the view renders card state, progress and the paid
 * outcome, while the coordinator loads the stored card and pays a complaint by code.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void showCreditCard (String date, String pan, int state);

        void noCreditCard ();

        void showProgressDialog ();

        void hideProgressDialog ();

        void paid ();

        void retryLoad ();

    }

    interface Coordinator extends BaseCoordinator<View> {

        void getCreditCard ();

        void payComplaint (String code);

    }

}
