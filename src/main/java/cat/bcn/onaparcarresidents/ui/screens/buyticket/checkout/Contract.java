/*
 * Pairs the checkout screen's coordinator, which only loads the payment card, with the view calls
 * it uses to show loading, a card, no card or a retry prompt.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void getCreditCard();
    }


    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void showCreditCard(
                String cardDateExpiration,
                String cardPANHidden,
                int cardState
        );

        void noCreditCard();

        void retryLoad();
    }
}
