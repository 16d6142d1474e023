/*
 * Splits the screen into a View, which shows progress, errors, the date selector and the checkout,
 * and a Coordinator, which the view calls to run initialize, checkout, ticket and extend by car
 * id.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket;

import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

/**
 * Screen contracts
 */
interface Contract {

    interface View extends BaseView {
        //region Methods
        void showProgressDialog();

        void hideProgressDialog();

        void ticketCreated();

        void openCheckout(Checkout checkout);

        void openDateSelector(String checkoutDate);
        //endregion;
    }

    interface Coordinator extends BaseCoordinator<View> {
        //region Methods
        void initialize();
        /**
         * BuyTicketScreen passes the picked date here as a dd/MM/yyyy string.
         */
        void checkout(int id, String format);
        void ticket(int id);
        void extend(int id);
        //endregion;
    }
}
