/*
 * Loads one parking ticket and pushes its fields to the attached view, and mails a ticket on
 * request. Both requests run through actions that the screen builds and passes in. Each request
 * shows the progress dialog before it starts and hides it in its callback. The view is set in
 * onViewCreated and cleared in onViewDestroy, so every callback checks it for null and drops the
 * result once the screen is gone. Errors go to createErrorMessage, inherited from MainCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.tickets;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetParkingTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.utils.UtilsForDate;

import java.util.ArrayList;
import java.util.List;

class TicketDetailCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

	private final GetParkingTicket getParkingTicket;
	private final MailTicket mailTicket;

	TicketDetailCoordinator(ManagerSession session, BaseError errorManager, GetParkingTicket getSession, MailTicket mailTicket) {
		super(errorManager, session);
		this.getParkingTicket = getSession;
		this.mailTicket = mailTicket;
	}

	@Override
	public void onViewCreated(Contract.View view) {
		this.view = view;
	}

	@Override
	public void onViewDestroy() {
		// Both the ticket load and the mail request are disposed here.
		getParkingTicket.dispose();
		mailTicket.dispose();
		// Cleared after disposing, so any callback that still arrives finds null and returns
		// early.
		view = null;
	}

	@Override
	public void getInfo(int id) {
		// Nothing is loaded without a view, so getInfo must be called after onViewCreated.
		if (view == null) {
			return;
		}
		view.showProgressDialog();
		GetParkingTicket.Params params = GetParkingTicket.Params.create(id);
		getParkingTicket.execute(params, new CallbacksForAction<Checkout>() {
			@Override
			public void onSuccess(Checkout item) {
				if (view == null) {
					return;
				}
				view.hideProgressDialog();
				view.showIdentification(item.getIdentification());
				// Start and end dates pass through UtilsForDate.utcToLocal, while the cancellation
				// date below is handed over as received.
				view.showDate(UtilsForDate.utcToLocal(item.getDateStart()), UtilsForDate.utcToLocal(item.getDateEnd()));
				view.updateInfoVehicle(item.getVehiclePlate());
				view.updateInfoParking(item.getParkingTime(),item.getParkingTimeHoliday());
				view.updateInfoTotal(item.getAmountTotal());
				view.updateInfoTariff(item.getTariff());
				view.updateZone(item.getZone());
				// A null cancellation date hides the cancellation box; otherwise the box is shown
				// with that date.
				if (item.getDateCancellation() != null) {
					view.showDateCancellation(item.getDateCancellation());
				} else {
					view.hideDateCancellation();
				}

				// Each modifier appends one row through addModifier, in list order.
				if (item.getModifiers().size() > 0) {
					for (Modifier modifier : item.getModifiers()) {
						view.addModifier(modifier.getType(), modifier.getText(),modifier.getValue());
					}
				}
			}

			@Override
			public void onError(Throwable t) {
				if (view == null) {
					return;
				}
				view.hideProgressDialog();
				createErrorMessage(t);
			}
		});
	}

	@Override
	public void ticketToSend(Integer id, Integer type) {
		// The mail request carries a list holding a single entry built from this ticket's id and
		// type.
		List<RequestMailTicket> tickets = new ArrayList<>();
		tickets.add(new RequestMailTicket(id, type));
		if (view == null) {
			return;
		}
		view.showProgressDialog();
		MailTicket.Params params = MailTicket.Params.create(tickets);
		mailTicket.execute(params, new CallbacksForTask() {
			@Override
			public void onComplete() {
				if (view == null) {
					return;
				}
				view.hideProgressDialog();
				view.ticketSent();
			}

			@Override
			public void onError(Throwable t) {
				if (view == null) {
					return;
				}
				view.hideProgressDialog();
				createErrorMessage(t);
			}
		});
	}
}
