/*
 * Defines the two sides of the history tab screen: the view that switches between loading, empty
 * and list states and confirms sent tickets, and the coordinator that loads a car's history and
 * mails one or many tickets.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.List;

public interface Contract {

	interface View extends BaseView {

		void emptyList();

		void showList(List<HistoryParking> parkingList);

		void showProgressView();

		void hideProgressView();

		void showProgressDialog();

		void hideProgressDialog();

		void ticketsSent();

		void ticketSent();

		/**
		 * Row callbacks the fragment implements: open a detail screen, offer to mail one ticket,
		 * or react to a change in the multi-selection.
		 */
		interface OnItemClickListener {
			void openDetail(HistoryParking parking);
			void openDialog(HistoryParking parking);
			void itemSelected();
		}
	}

	interface Coordinator extends BaseCoordinator<View> {
		void getList(int idCar);

		void ticketToSend(HistoryParking parking);

		void ticketsToSend(List<HistoryParking> tickets);
	}


}
