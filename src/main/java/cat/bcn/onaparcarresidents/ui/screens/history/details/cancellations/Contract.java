/*
 * Declares both sides of the cancellation detail screen: the coordinator takes load and mail
 * requests, and the view receives progress changes, one call with all record fields, and the sent
 * notice.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.Date;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void getInfo(int idAnnulations);

        void ticketToSend(Integer id, Integer type);
    }

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void updateData(Date date, String identification, String id, String plate, Double total);

        void ticketSent();
    }
}
