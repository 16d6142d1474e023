/*
 * Pairs the calls the complaint coordinator makes on its view (progress dialog, opening payment)
 * with the single code check the fragment asks of it.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.complaints;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {
        void openPayment(String plate, double importePagar);

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View> {
        void getComplaintInfo(String code);
    }
}
