/*
 * Turns ticket-mailing requests from the history view into MailTicket tasks, leaving list loading
 * to subclasses. Each request shows a blocking progress dialog, builds one RequestMailTicket per
 * item from its id and type, and runs the task. Completion hides the dialog and reports success,
 * while failure hides it and hands the error to the inherited error messaging.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.ArrayList;
import java.util.List;

public abstract class HistoryCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

	private final MailTicket mailTicket;

	protected HistoryCoordinator(BaseError baseError, ManagerSession managerSession, MailTicket mailTicket) {
		super(baseError, managerSession);
		this.mailTicket = mailTicket;
	}

	@Override public void ticketsToSend(List<HistoryParking> parkingList) {
		// An empty selection returns before any dialog is shown, so nothing is sent and no
		// callback reaches the view.
		if(parkingList.size() == 0) return;
		if(view == null) return;
		view.showProgressDialog();
		List<RequestMailTicket> list = new ArrayList<>(parkingList.size());
		for(HistoryParking parking : parkingList){
			list.add(new RequestMailTicket(parking.getId(), parking.getType()));
		}
		MailTicket.Params params = MailTicket.Params.create(list);
		mailTicket.execute(params, new CallbacksForTask() {
			@Override public void onComplete() {
				// The view is checked again because the task reports later; if it is null by then,
				// the result is dropped and no dialog or message is touched.
				if(view == null) return;
				view.hideProgressDialog();
				view.ticketsSent();
			}

			@Override public void onError(Throwable throwable) {
				if(view == null) return;
				view.hideProgressDialog();
				createErrorMessage(throwable);
			}
		});

	}

	@Override public void ticketToSend(HistoryParking parking) {
		if(view == null) return;
		view.showProgressDialog();
		List<RequestMailTicket> list = new ArrayList<>();
		list.add(new RequestMailTicket(parking.getId(), parking.getType()));
		MailTicket.Params params = MailTicket.Params.create(list);
		mailTicket.execute(params, new CallbacksForTask() {
			@Override public void onComplete() {
				if(view == null) return;
				view.hideProgressDialog();
				view.ticketSent();
			}

			@Override public void onError(Throwable throwable) {
				if(view == null) return;
				view.hideProgressDialog();
				createErrorMessage(throwable);
			}
		});
	}
}
