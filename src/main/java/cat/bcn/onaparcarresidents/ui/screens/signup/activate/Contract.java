/*
 * Pairs the activation screen's view and coordinator interfaces. The coordinator takes credentials
 * from the view and answers through the progress, mail-sent and open-registration calls.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.activate;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView{
        void openRegisterResidents();
        void messageShouldBeReceived();
        void showProgressDialog();
        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View>{
        void resendMail(String email, String password);
        void checkAccount(String email, String password);
        void checkAccount(String email, String password, int idTerms, Integer idContract);
    }
}
