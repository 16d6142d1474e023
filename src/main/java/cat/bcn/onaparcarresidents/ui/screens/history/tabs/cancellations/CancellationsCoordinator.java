/*
 * Loads one page of cancellation history for the history tab and passes it to the attached view.
 * The view is attached in onViewCreated and released in onViewDestroy, which also disposes the
 * action. getList does nothing without a view. Otherwise it shows progress and runs the action for
 * the requested page. Then it hides progress and either shows the list, shows the empty state or
 * passes the failure to the inherited createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs.cancellations;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetHistoryAnullation;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.Contract;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.HistoryCoordinator;

import java.util.List;

class CancellationsCoordinator extends HistoryCoordinator {

    private final GetHistoryAnullation getHistoryAnullation;

    CancellationsCoordinator(ManagerSession session, BaseError baseError, MailTicket mailTicket, GetHistoryAnullation getHistoryAnullation) {
        super(baseError, session, mailTicket);
        this.getHistoryAnullation = getHistoryAnullation;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // The action is disposed and the view cleared together, so any later getList call hits the
        // null check and starts no request.
        getHistoryAnullation.dispose();
        view = null;
    }

    @Override
    public void getList(int page) {

        if (view == null) {
            return;
        }

        view.showProgressView();

        GetHistoryAnullation.Params params = GetHistoryAnullation.Params.create(page);
        getHistoryAnullation.execute(params, new CallbacksForAction<List<HistoryParking>>() {
            @Override
            public void onSuccess(List<HistoryParking> fines) {

                view.hideProgressView();

                // A page with no items goes to emptyList instead of showList, so showList is only
                // called here with at least one entry.
                if (fines.size() == 0) {
                    view.emptyList();
                } else {
                    view.showList(fines);
                }

            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressView();
                createErrorMessage(e);
            }

        });

    }

}
