/*
 * Declares both sides of the refund detail screen: the coordinator loads a refund and mails its
 * ticket, while the view receives the description with date, identifier and total as separate
 * calls, plus progress and sent notices.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.refund;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.Date;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void getInfo(int idRefund);

        void ticketToSend(Integer id, Integer type);
    }

    interface View extends BaseView {

        void updateDescription(String description, Date date);

        void updateIdentifier(String identifier);

        void updateTotal(double total);

        void showProgressDialog();

        void hideProgressDialog();

        void ticketSent();
    }
}
