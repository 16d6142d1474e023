/*
 * Pairs the residents settings screen with its coordinator: the view takes display callbacks for
 * profile update, card state, progress dialog and navigation, and the coordinator takes the user
 * actions that trigger them.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void updatedProfile(String locale);
        void noCreditCard();
        void showCreditCard(String date, String pan, int state);
        void retryLoad();
        void showProgressDialog();
        void hideProgressDialog();
        void goToHome();
    }

    interface Coordinator extends BaseCoordinator<View> {
        void checkInputs(String locale);
        void getCreditCard();
        void getCreditCardWithLoader();
        void deleteAccount();
    }
}
