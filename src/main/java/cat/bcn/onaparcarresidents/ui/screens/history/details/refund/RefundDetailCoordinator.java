/*
 * Connects the refund detail view to two actions: one loads a single refund by id and pushes its
 * fields to the view, and the other mails one ticket. The inherited view field is set in
 * onViewCreated and cleared in onViewDestroy. Every callback returns early when it is null, so
 * results that arrive after the screen is destroyed are ignored. Each request shows the progress
 * dialog before it starts and hides it on both success and error. Errors go to the inherited
 * createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.refund;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetParkingRefund;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.Refund;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.ArrayList;
import java.util.List;

class RefundDetailCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetParkingRefund getParkingRefund;
    private final MailTicket mailTicket;

    RefundDetailCoordinator(ManagerSession session, BaseError baseError,
                            GetParkingRefund getParkingRefund, MailTicket mailTicket) {
        super(baseError, session);
        this.getParkingRefund = getParkingRefund;
        this.mailTicket = mailTicket;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Both actions are disposed before the view is cleared; a callback that still fires
        // afterwards finds a null view and does nothing.
        getParkingRefund.dispose();
        mailTicket.dispose();
        this.view = null;
    }

    @Override
    public void getInfo(int idRefund) {
        // Without an attached view no progress can be shown, so the refund is not requested.
        if (view == null) return;
        view.showProgressDialog();

        GetParkingRefund.Params params = GetParkingRefund.Params.create(idRefund);
        getParkingRefund.execute(params, new CallbacksForAction<Refund>() {

            @Override
            public void onSuccess(Refund data) {
                if (view == null) return;
                view.hideProgressDialog();
                // The refund is split over three view calls; its reason is shown as the
                // description next to its date.
                view.updateDescription(data.getReason(), data.getDate());
                view.updateIdentifier(data.getIdentifier());
                view.updateTotal(data.getTotal());
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }

    @Override
    public void ticketToSend(Integer idParkings, Integer ticketType) {
        // The mail action takes a list, so the id and type pair becomes a one-element list; it is
        // built before the view check and dropped if no view is attached.
        List<RequestMailTicket> data = new ArrayList<>();
        data.add(new RequestMailTicket(idParkings, ticketType));
        if (view == null) return;
        view.showProgressDialog();

        MailTicket.Params params = MailTicket.Params.create(data);
        mailTicket.execute(params, new CallbacksForTask() {

            @Override
            public void onComplete() {
                if (view == null) return;
                view.hideProgressDialog();
                view.ticketSent();
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }
}
