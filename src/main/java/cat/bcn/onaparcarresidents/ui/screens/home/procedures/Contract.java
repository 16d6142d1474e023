/*
 * Defines the procedures screen contract: the coordinator exposes one initialize call, and the
 * view shows or hides progress, receives the mapped request list or an empty-state signal, and
 * forwards item taps through OnItemClickListener.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.Request;

import java.util.List;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void initialize();

    }

    interface View extends BaseView {

        interface OnItemClickListener {

            void openDetail(Request request);

        }

        void updateList(List<Request> call);

        void hideProgressDialog();

        void showProgressDialog();

        void noItems();

    }

}
