/*
 * Shows the user's cars in a RecyclerView and routes every load and favorite change through a
 * coordinator built for each view. onCreateView binds the views and builds the coordinator and the
 * list. onViewCreated then attaches this fragment as the coordinator's view and asks for the first
 * load, whose results come back through updateList, showMessages and the progress methods. Tapping
 * an item opens the detail screen for a result or toggles the favorite. A detail result of
 * SHOULD_UPDATE asks the host activity, which must implement TriggerListCheckListener, to re-check
 * the list.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.vehicle.FavoriteVehicle;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertVehicle;
import cat.bcn.onaparcarresidents.ui.entities.Car;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.TriggerListCheckListener;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.VehicleFragment;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.DetailCarScreen;
import cat.bcn.onaparcarresidents.utils.CustomItemAnimator;
import cat.bcn.onaparcarresidents.utils.ListDecorationSpacer;

import java.util.List;

public class CarsFragment extends VehicleFragment
                          implements Contract.View.OnItemClickListener, Contract.View {

    /**
     * Result code the detail screen can return; -2 differs from the platform's RESULT_OK (-1) and
     * RESULT_CANCELED (0), so it cannot be mistaken for a plain close.
     */
    public class Result {
        public static final int SHOULD_UPDATE = -2;
    }

    private class Request {
        /**
         * Request code passed in openDetail and matched again in onActivityResult.
         */
        private static final int DETAIL_CAR = 10;
    }

    /**
     * Every message dialog is shown under this same tag.
     */
    private static final String DIALOG = "dialog";

    @BindView(R.id.list) RecyclerView recyclerView;

    private CarsAdapter adapter;
    private ProgressDialog progress;
    private Unbinder unbinder;
    private Contract.Coordinator coordinator;
    private TriggerListCheckListener checkListlistener;

    public static CarsFragment newInstance() {
        CarsFragment fragment = new CarsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CarsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails at once, so later code can call
        // checkListlistener without a type check.
        if (context instanceof TriggerListCheckListener) {
            checkListlistener = (TriggerListCheckListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached activity is no longer referenced.
        checkListlistener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d("DOONAMIS", "DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cars, container, false);
        // Binding must come before setListView, which uses recyclerView; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // A new coordinator, with its own repository and worker, is built each time the view is
        // created.
        setCoordinator();
        setListView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before loading so the coordinator has a target for the results.
        coordinator.onViewCreated(this);
        coordinator.loadVehicles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the coordinator before the bound views are cleared.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the car detail that reports a change triggers the host's check.
        if (requestCode == Request.DETAIL_CAR && resultCode == Result.SHOULD_UPDATE && listener != null) {
            checkListlistener.checkIfListOrSingle();
        }
    }

    private void setCoordinator() {
        // One session object is shared by the repository, the worker and the coordinator.
        ManagerSession session = ManagerForSession.get(getActivity());
        RepositoryForVehicle repository = new RepositoryForVehicle(session);
        WorkerForVehicle worker = new WorkerForVehicle(session, repository);
        coordinator = new CarsCoordinator(session,
                                          new ErrorManager(getActivity()),
                                          new LoadVehicles(repository),
                                          new FavoriteVehicle(worker));
    }

    private void setListView() {
        adapter = new CarsAdapter(getActivity(), this);
        recyclerView.addItemDecoration(new ListDecorationSpacer(12,
                ListDecorationSpacer.SpacerPosition.BOTTOM));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        // Tells RecyclerView that changes to the adapter's content do not alter its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected String getSectionName() {
        return "Vehicles";
    }


    // View.OnItemClickListener
    @Override
    public void openDetail(Car vehicle) {
        Intent intent = new Intent(getActivity(), DetailCarScreen.class);
        // The detail screen receives only the car id, under the "id" key.
        intent.putExtra("id", vehicle.getId());
        startActivityForResult(intent, Request.DETAIL_CAR);
    }

    @Override
    public void makeFavorite(Car vehicle) {
        // Sends the car's current flag, which the coordinator receives as the previous state to
        // change from.
        coordinator.changeFavorite(vehicle.getId(), vehicle.isFavorite());
    }


    // View
    @Override
    public void showMessages(List<String> messages) {
        FragmentManager fragmentManager = getChildFragmentManager();
        // One dialog per message, all under the DIALOG tag, so several messages stack up.
        for (String message : messages) {
            DialogAlertVehicle dialog = DialogAlertVehicle.newInstance(message, null);
            dialog.show(fragmentManager, DIALOG);
        }
    }

    @Override
    public void showProgressDialog() {
        // Creates a new non-cancelable dialog on each call; hideProgressDialog dismisses the one
        // stored last.
        progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    public void updateTriggered() {
        // Reloads the list exactly as update() does.
        coordinator.loadVehicles();
    }

    @Override
    public void updateList(List<Car> vehicles) {
        // The inherited load callback is told that loading finished before the adapter receives
        // the new list.
        if (loadCallback != null)
            loadCallback.onLoadFinished();
        adapter.list(vehicles);
    }


    @Override
    protected void update() {
        // The parent fragment's refresh hook reloads the whole list through the coordinator.
        coordinator.loadVehicles();
    }
}
