/*
 * Builds the cancellations tab of the history screen. newInstance puts the vehicle id into the
 * arguments, onCreate copies it into the inherited idCar, and setCoordinator gives a
 * CancellationsCoordinator the session, an ErrorManager, and the mail and cancellation-history
 * actions.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs.cancellations;

import android.os.Bundle;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetHistoryAnullation;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForTicket;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.HistoryFragment;

/**
 * History tab listing the vehicle's cancellations.
 */
public class CancellationsFragment extends HistoryFragment {

    /**
     * Key under which newInstance stores the vehicle id and onCreate reads it back.
     */
    private static final String ID = "id";

    /**
     * The id travels in the arguments Bundle instead of a constructor, so it survives when the
     * framework recreates the fragment.
     */
    public static CancellationsFragment newInstance(int idCar) {
        CancellationsFragment fragment = new CancellationsFragment();
        Bundle args = new Bundle();
        args.putInt(ID, idCar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read without a null check, so the fragment must be created through
        // newInstance.
        idCar = getArguments().getInt(ID);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_history;
    }

    @Override
    protected void setCoordinator() {
        ManagerSession session = ManagerForSession.get(getContext());
        // One worker, bound to the current session, serves both the mail action and the history
        // action.
        WorkerForTicket worker = new WorkerForTicket(session);
        coordinator = new CancellationsCoordinator(session, new ErrorManager(getContext()), new MailTicket(worker), new GetHistoryAnullation(worker));
    }
}
