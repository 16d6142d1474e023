/*
 * Connects the cancellation detail view to two actions: one loads a single cancellation record by
 * id and pushes its fields to the view, and the other mails one ticket. The view reference is the
 * inherited view field. onViewCreated sets it and onViewDestroy clears it. Every callback checks
 * it for null, so a result that arrives after the screen is gone is dropped. Each request shows
 * the progress dialog first and hides it on both success and error. Errors are handed to the
 * inherited createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetAnullation;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.Anullation;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.ArrayList;
import java.util.List;

class CancellationDetailCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetAnullation getAnullation;
    private final MailTicket mailTicket;

    CancellationDetailCoordinator(ManagerSession session, BaseError baseError,
                                   GetAnullation getAnullation, MailTicket mailTicket) {
        super(baseError, session);
        this.getAnullation = getAnullation;
        this.mailTicket = mailTicket;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Both actions are disposed before the view is cleared; any callback that still runs
        // afterwards sees a null view and returns early.
        getAnullation.dispose();
        mailTicket.dispose();
        this.view = null;
    }

    @Override
    public void getInfo(int idAnnulations) {
        // With no attached view there is nothing to show progress on, so no request is started.
        if (view == null) return;
        view.showProgressDialog();

        GetAnullation.Params params = GetAnullation.Params.create(idAnnulations);
        getAnullation.execute(params, new CallbacksForAction<Anullation>() {

            @Override
            public void onSuccess(Anullation data) {
                if (view == null) return;
                view.hideProgressDialog();
                // Passes the record's date, identification, code, plate and total in the order
                // updateData declares them; the code ends up in the screen's code label.
                view.updateData(data.getDate(), data.getIdentification(), data.getCode(), data.getPlate(), data.getTotal());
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
        // The mail action takes a list, so the single id and type pair is wrapped in a one-element
        // list; it is built before the view check and simply discarded if no view is attached.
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
