/*
 * Screen where a resident types a complaint code and checks it. The button click passes the text
 * to a CompaintsCoordinator built in onCreate, which drives the progress dialog, errors and the
 * move to PayProcedureScreen through the Contract.View methods here. The coordinator gets this
 * view after binding in onCreateView. In onDestroyView it is detached, any open dialog is
 * dismissed, and then the views are unbound.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.complaints;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.anullation.GetComplaint;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForComplaint;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;
import cat.bcn.onaparcarresidents.ui.screens.procedures.PayProcedureScreen;

// Fragment to enter the code related to complaints

public class ComplaintsFragment extends BaseFragment implements Contract.View {

    @BindView(R.id.main_container)
    LinearLayout container;
    @BindView(R.id.input_complaint_code)
    EditText inputComplaint;

    // Safe way to unbind views
    private Unbinder unbinder;

    // MVP
    private Contract.Coordinator coordinator;

    // Progress dialog while downloading
    private ProgressDialog progress;

    /**
     * Factory method
     *
     * @return this fragment ready to be created
     */
    public static ComplaintsFragment newInstance() {

        // Sets an empty argument Bundle; nothing is read back from it in this class.
        ComplaintsFragment fragment = new ComplaintsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance in onCreate, before onCreateView, which calls it
        // straight away.
        setCoordinator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_complaints, container, false);
        // Binding happens before the coordinator receives this view, so inputComplaint and
        // container are set by the time any of its callbacks arrive.
        unbinder = ButterKnife.bind(this, view);

        coordinator.onViewCreated(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The coordinator disposes GetComplaint and drops this view before unbind nulls the bound
        // fields.
        coordinator.onViewDestroy();
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * Creates the {@link Contract.Coordinator}
     */
    private void setCoordinator() {
        ManagerSession sessionManager = ManagerForSession.get(getActivity());
        WorkerForComplaint complaintRepository = new WorkerForComplaint(sessionManager);
        coordinator = new CompaintsCoordinator(sessionManager,
                new ErrorManager(getActivity()),
                new GetComplaint(complaintRepository));
    }

    @OnClick(R.id.button_check)
    public void checkProcedure() {
        String code = inputComplaint.getText().toString();
        coordinator.getComplaintInfo(code);
    }

    @Override
    public void showErrorMessage(String message) {
        Snackbar
                .make(container, message, Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void openPayment(String plate, double importePagar) {
        // The code is read before the field is cleared, so the payment screen receives the typed
        // code together with the plate and amount.
        String code = inputComplaint.getText().toString();
        inputComplaint.setText("");
        Intent i = new Intent(getActivity(), PayProcedureScreen.class);
        i.putExtra("code", code);
        i.putExtra("amount", importePagar);
        i.putExtra("plate", plate);
        startActivity(i);
    }

    @Override
    public void showProgressDialog() {
        // Each call makes a new dialog and replaces the reference, so hideProgressDialog dismisses
        // only the most recent one.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Not cancelable, so it closes only through hideProgressDialog or in onDestroyView.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    protected String getSectionName() {
        return "Complaint-Code";
    }
}
