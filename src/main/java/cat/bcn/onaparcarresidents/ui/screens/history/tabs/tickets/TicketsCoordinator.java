/*
 * Loads one page of parking ticket history for the history tab and passes it to the attached view.
 * onViewCreated stores the view, and onViewDestroy disposes the action and drops the view. getList
 * returns early without a view. Otherwise it shows progress and runs the action for the given
 * page. It then hides progress and shows the list or the empty state, or reports the error through
 * the base class.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs.tickets;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetHistoryParking;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.Contract;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.HistoryCoordinator;

import java.util.List;

class TicketsCoordinator extends HistoryCoordinator {

    private final GetHistoryParking getHistoryParking;

    TicketsCoordinator(ManagerSession session, BaseError baseError, MailTicket mailTicket, GetHistoryParking getHistoryParking) {
        super(baseError, session, mailTicket);
        this.getHistoryParking = getHistoryParking;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        getHistoryParking.dispose();
        view = null;
    }

    @Override
    public void getList(int page) {

        // With no attached view, neither the progress indicator nor the request is started.
        if (view == null) {
            return;
        }

        view.showProgressView();

        GetHistoryParking.Params params = GetHistoryParking.Params.create(page);
        getHistoryParking.execute(params, new CallbacksForAction<List<HistoryParking>>() {
            @Override
            public void onSuccess(List<HistoryParking> fines) {

                view.hideProgressView();

                // For example, page 3 coming back with zero tickets calls emptyList, while a
                // single ticket is enough for showList.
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
