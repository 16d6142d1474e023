/*
 * Hosts the apps list screen and implements the view side of the contract: it shows and hides the
 * spinner, the list and the empty label, and it shows errors in a snackbar with a retry. It builds
 * its coordinator once in onCreate, attaches it and starts loading in onCreateView, and detaches
 * it in onDestroyView. Switch changes from the adapter reach the coordinator through
 * markAsSelected. Saved changes are passed up to the host activity, which must implement
 * OnAppStateChangeListener.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.links;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cat.bcn.onaparcarresidents.core.actions.apps.GetApps;
import cat.bcn.onaparcarresidents.core.actions.apps.MarkApp;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForApp;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.entities.App;
import cat.bcn.onaparcarresidents.ui.screens.home.base.BaseFragment;
import cat.bcn.onaparcarresidents.utils.ListDecorationDivider;

import java.util.List;

public class AppsFragment extends BaseFragment implements Contract.View,
        Contract.View.OnItemClickListener {

    private AppsAdapter adapter;
    private Contract.Coordinator coordinator;
    /**
     * Set only while the fragment is attached to a host; after onDetach it is null and change
     * notifications are dropped.
     */
    private OnAppStateChangeListener appStateChangeListener;

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.body)
    FrameLayout container;
    @BindView(R.id.label_no_items)
    TextView noItems;
    @BindView(R.id.loading)
    ProgressBar loading;

    private Unbinder unbinder;

    public static AppsFragment newInstance() {
        AppsFragment appsFragment = new AppsFragment();

        // An empty bundle is attached, so getArguments is non-null for instances made here.
        Bundle args = new Bundle();
        appsFragment.setArguments(args);
        return appsFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the listener fails at attach time rather than on the
        // first app change.
        try {
            appStateChangeListener = (OnAppStateChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onViewSelected");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        appStateChangeListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Log.d("DOONAMIS", "DATA");
        }

        // Created here rather than in onCreateView, so one coordinator serves every view this
        // fragment instance creates.
        setCoordinator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        unbinder = ButterKnife.bind(this, view);

        setListView();

        // The view must be attached before loading, because loadApps does nothing while the
        // coordinator has no view.
        coordinator.onViewCreated(this);
        coordinator.loadApps();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The coordinator drops the view before the bound fields are cleared, so late results are
        // not applied to released views.
        coordinator.onViewDestroy();
        unbinder.unbind();
    }

    private void setListView() {
        adapter = new AppsAdapter(getActivity(), this);
        recyclerView.addItemDecoration(new ListDecorationDivider(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void setCoordinator() {
        RepositoryForApp repositoryForApp = new RepositoryForApp();
        coordinator = new AppsCoordinator(ManagerForSession.get(getActivity()),
                new ErrorManager(getActivity()),
                new GetApps(repositoryForApp),
                new MarkApp(repositoryForApp));
    }

    @Override
    public void showErrorMessage(String error) {
        // The indefinite duration keeps the message up until it is dismissed or retried, and retry
        // runs the same load again.
        Snackbar.make(container, error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.retry, v -> coordinator.loadApps())
                .show();
    }

    @Override
    protected String getSectionName() {
        return "Apps";
    }

    @Override
    public void notifyAppChange() {
        if (appStateChangeListener != null) {
            appStateChangeListener.shouldReloadApps();
        }
    }

    @Override
    public void showProgressDialog() {
        loading.setVisibility(View.VISIBLE);
        // The list stays hidden until updateList shows it; an empty result leaves it hidden with
        // the no-items label visible.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressDialog() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void noItems() {
        noItems.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(List<App> data) {
        recyclerView.setVisibility(View.VISIBLE);

        adapter.list(data);
    }

    @Override
    public void markAsSelected(App item, boolean isChecked) {
        // Only the app id and the new switch state reach the coordinator.
        coordinator.appStateChanged(item.getId(), isChecked);
    }

    public interface OnAppStateChangeListener {
        void shouldReloadApps();
    }
}
