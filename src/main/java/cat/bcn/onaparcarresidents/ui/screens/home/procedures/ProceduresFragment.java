/*
 * Shows the list of procedures: it builds its own ProceduresCoordinator, binds the list views, and
 * asks the coordinator to load as soon as the view exists. The coordinator answers through the
 * Contract.View methods, which switch between the progress bar, the list and the empty-state
 * label. Tapping an item opens a confirmation dialog and, once confirmed, launches an ACTION_VIEW
 * intent for the request's link; a load error shows a Snackbar whose retry action runs the load
 * again.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.procedure.LoadProcedures;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForProcedure;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.entities.Request;
import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;
import cat.bcn.onaparcarresidents.utils.ListDecorationDivider;
import cat.bcn.onaparcarresidents.utils.Logger;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

import java.util.List;

public class ProceduresFragment extends BaseFragment
        implements Contract.View.OnItemClickListener, Contract.View {

    /**
     * VARS
     */
    private ProceduresAdapter adapter;
    /**
     * Created in onCreate, so it survives view recreation; its view is attached in onCreateView
     * and detached in onDestroyView.
     */
    private Contract.Coordinator coordinator;
    private Unbinder unbinder;

    /**
     * VIEWS
     */
    @BindView(R.id.body) FrameLayout container;
    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.label_no_items) TextView noItems;

    /**
     * CONSTRUCTOR
     */
    public ProceduresFragment() {
        // Required empty public constructor
    }

    public static ProceduresFragment newInstance() {
        final ProceduresFragment fragment = new ProceduresFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * CONSTANTES
     */
    private static final String DIALOG_OPTIONS = "dialog_options";

    /**
     * LIFE-CYCLE
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Logger.print("DATA");
        }
        setCoordinator();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_procedures, container, false);
        // Views must be bound before setListView and initialize touch recyclerView and the
        // progress views; onViewCreated must also come before initialize, which returns early
        // without a view.
        unbinder = ButterKnife.bind(this, view);
        setListView();
        coordinator.onViewCreated(this);
        coordinator.initialize();
        return view;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The coordinator is detached before unbind clears the bound views.
        coordinator.onViewDestroy();
        unbinder.unbind();

    }

    /**
     * PRIVATE
     */
    private void setCoordinator() {

        final ManagerSession managerSession = ManagerForSession.get(getActivity());
        // Dependencies are built by hand; one session is shared by the worker and the coordinator.
        final WorkerForProcedure repositoryForProcedure = new WorkerForProcedure(managerSession);
        final ErrorManager errorMessage = new ErrorManager(getActivity());

        final LoadProcedures loadProcedures = new LoadProcedures(repositoryForProcedure);
        coordinator = new ProceduresCoordinator(managerSession, errorMessage, loadProcedures);

    }

    /**
     * SETUP
     */
    private void setListView() {
        adapter = new ProceduresAdapter(this);
        recyclerView.addItemDecoration(new ListDecorationDivider(getContext()));
        // Fixed size tells the RecyclerView that changes to its items do not change its own
        // dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * CALLBACKS
     */
    @Override
    public void openDetail(Request request) {

        final FragmentManager fm = getChildFragmentManager();
        // A dialog already shown under the same tag is closed first, so repeated taps do not stack
        // dialogs.
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);

        final DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_leave_app);
        // setCancelable(false) stops back presses and outside touches from dismissing it; the
        // single listener starts the ACTION_VIEW intent with the request's link.
        dialog.setCancelable(false);
        dialog.setListenerSingle(
                () -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(request.getLink());
                    startActivity(intent);
                });

        dialog.show(fm, DIALOG_OPTIONS);

    }

    /**
     * CALLBACKS
     */
    @Override
    public void openDialog() {

        final FragmentManager fm = getChildFragmentManager();
        final DialogAlertGDPR dialog = DialogAlertGDPR.newInstance();
        // Accepting the dialog runs initialize again, which reloads the list.
        dialog.setListenerAccepted(() -> coordinator.initialize());
        dialog.show(fm, "Conditions");

    }

    @Override
    public void showErrorMessage(String message) {
        // The Snackbar stays until it is dismissed or used; its retry runs initialize again, which
        // shows progress and reloads.
        Snackbar.make(container, message, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, v -> coordinator.initialize())
                .show();
    }

    @Override
    public void showProgressDialog() {
        loading.setVisibility(View.VISIBLE);
        // The list is hidden while loading, and only updateList makes it visible again, so after
        // an error or an empty result it stays hidden.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressDialog() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void noItems() {
        // Only updateList hides this label again.
        noItems.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(List<Request> list) {
        noItems.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.list(list);
    }

    @Override protected String getSectionName() {
        return "Procedures";
    }

}
