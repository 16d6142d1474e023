/*
 * Runs the home screen through a coordinator. onCreate binds the views, sets up the toolbar,
 * builds the coordinator and attaches itself as its view, then asks for the vehicles, the profile
 * and the shortcuts. The coordinator answers through the Contract.View callbacks, which swap
 * fragments into the body, fill the drawer header and shortcut buttons, toggle progress and manage
 * alarms. Drawer taps either show a section fragment or start another screen. Child fragments call
 * back through the listener interfaces to close the drawer, choose list or detail again, or reload
 * shortcuts.
 */
package cat.bcn.onaparcarresidents.ui.screens.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.apps.GetApp;
import cat.bcn.onaparcarresidents.core.actions.apps.GetShortcuts;
import cat.bcn.onaparcarresidents.core.actions.logout.Logout;
import cat.bcn.onaparcarresidents.core.actions.profile.GetProfile;
import cat.bcn.onaparcarresidents.core.actions.vehicle.CountVehicles;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForApp;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.data.workers.WorkerForLogout;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;
import cat.bcn.onaparcarresidents.ui.entities.App;
import cat.bcn.onaparcarresidents.ui.screens.configuration.ConfigurationScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.base.NavigationManager;
import cat.bcn.onaparcarresidents.ui.screens.home.complaints.ComplaintsFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.help.HelpFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.links.AppsFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.maps.MapFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.procedures.ProceduresFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.TriggerListCheckListener;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car.CarFragment;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars.CarsFragment;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.TriggerUpdateListener;
import cat.bcn.onaparcarresidents.ui.screens.vehicle.add.AddCarScreen;
import cat.bcn.onaparcarresidents.utils.Alarm;
import cat.bcn.onaparcarresidents.utils.Utils;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The home shell: a drawer with the user's header, the sections and the chosen shortcut apps, and
 * a body that shows the vehicles (the detail when there is one, the list otherwise) or the chosen
 * section. The "refreshCar" extra asks for the vehicles from the server first.
 */
public class HomeScreen extends AbstractActivity implements Contract.View, NavigationManager,
        TriggerListCheckListener, AppsFragment.OnAppStateChangeListener {

    /**
     * Request code that onActivityResult uses to pick out the result of the add-car screen.
     */
    private static final int REQUEST_ADD_CAR = 40;

    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.image_avatar) CircleImageView imageAvatar;
    @BindView(R.id.label_name) TextView labelName;
    @BindView(R.id.box_shortcuts) LinearLayout boxShortcuts;

    /**
     * Created in setCoordinator before any callback can fire, then used by nearly every handler on
     * this screen.
     */
    private Contract.Coordinator coordinator;
    /**
     * Keeps the latest progress dialog so hideProgressDialog can dismiss it; it stays null until
     * showProgressDialog runs for the first time.
     */
    private ProgressDialog progress;

    /**
     * Handed to the single-car detail fragment: an update refetches the vehicles, and a close runs
     * initialize so the coordinator chooses the body again.
     */
    private final TriggerUpdateListener singleCarListener = new TriggerUpdateListener() {
        @Override
        public void shouldTriggerUpdate() {
            coordinator.refreshVehicles();
        }

        @Override
        public void shouldClose() {
            coordinator.initialize();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_home);
        // Views must be bound before setHeader uses the toolbar and before any callback touches a
        // view.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // The view is attached before the first request, so the coordinator's answers have
        // somewhere to go.
        coordinator.onViewCreated(this);
        // With the refreshCar extra set to true, the vehicles are refetched; otherwise initialize
        // chooses the body.
        if (getIntent().getBooleanExtra("refreshCar", false)) {
            coordinator.refreshVehicles();
        } else {
            coordinator.initialize();
        }
        coordinator.getProfile();
        coordinator.getShortcuts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("Home");
        initVersionCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onViewCreated in onCreate and closes the coordinator's link to this activity.
        coordinator.onViewDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add refreshes the vehicles; cancelling the add screen leaves the body
        // unchanged.
        if (requestCode == REQUEST_ADD_CAR && resultCode == RESULT_OK) {
            coordinator.refreshVehicles();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the hamburger set in setHeader, and it opens the drawer instead of
        // navigating up.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    private void setHeader() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_hamburger);
            // The toolbar's own title is hidden because show() writes section titles into
            // screenTitle.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The logout worker gets the session and all three repositories so it can reach every store,
     * while each read action gets only the repository it reads from.
     */
    private void setCoordinator() {
        ManagerSession session = ManagerForSession.get(this);
        RepositoryForApp repositoryApp = new RepositoryForApp();
        RepositoryForVehicle repositoryVehicle = new RepositoryForVehicle(session);
        RepositoryForProfile repositoryProfile = new RepositoryForProfile();
        coordinator = new HomeCoordinator(
                session,
                new Logout(new WorkerForLogout(session, repositoryApp, repositoryVehicle, repositoryProfile)),
                new ErrorManager(this),
                new GetApp(repositoryApp),
                new CountVehicles(repositoryVehicle),
                new LoadVehicles(repositoryVehicle),
                new GetProfile(repositoryProfile),
                new GetShortcuts(repositoryApp));
    }

    private void show(Fragment fragment, String title) {
        screenTitle.setText(title);
        // replace removes the fragment that was in the body, so only one section shows at a time;
        // the drawer closes afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.body, fragment).commit();
        drawer.closeDrawers();
    }

    /**
     * Vehicles goes through the coordinator instead of show(), because the list or the detail
     * fragment is chosen from the vehicles.
     */
    @OnClick(R.id.drawer_vehicles)
    public void openVehicles() {
        coordinator.initialize();
    }

    @OnClick(R.id.drawer_map)
    public void openMap() {
        show(MapFragment.newInstance(), getString(R.string.drawer_map));
    }

    @OnClick(R.id.drawer_procedures)
    public void openProcedures() {
        show(ProceduresFragment.newInstance(), getString(R.string.drawer_procedures));
    }

    @OnClick(R.id.drawer_complaints)
    public void openComplaints() {
        show(ComplaintsFragment.newInstance(), getString(R.string.drawer_complaints));
    }

    @OnClick(R.id.drawer_links)
    public void openLinks() {
        show(AppsFragment.newInstance(), getString(R.string.drawer_links));
    }

    @OnClick(R.id.drawer_help)
    public void openHelp() {
        show(HelpFragment.newInstance(), getString(R.string.drawer_help));
    }

    @OnClick(R.id.drawer_add_vehicle)
    public void addVehicle() {
        drawer.closeDrawers();
        // The result comes back in onActivityResult under REQUEST_ADD_CAR.
        startActivityForResult(new Intent(this, AddCarScreen.class), REQUEST_ADD_CAR);
    }

    @OnClick(R.id.drawer_settings)
    public void openSettings() {
        drawer.closeDrawers();
        startActivity(new Intent(this, ConfigurationScreen.class));
    }

    @OnClick(R.id.drawer_logout)
    public void logout() {
        coordinator.closeSession();
    }

    // Contract.View

    @Override
    public void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        // Not cancellable, so the user cannot dismiss the dialog while the work is running.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        // The null check covers a hide that arrives before any show.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void updateAlarmFrom(List<Vehicle> vehicles) {
        Alarm.scheduleAlarms(this, vehicles);
    }

    @Override
    public void removeAlarmFrom(List<Vehicle> vehicles) {
        Alarm.removeAlarms(this, vehicles);
    }

    @Override
    public void openDetail(int idCar) {
        // The detail fragment gets singleCarListener so it can ask for a refresh or for the body
        // to be chosen again.
        CarFragment fragment = CarFragment.newInstance(idCar, true);
        fragment.setListener(singleCarListener);
        show(fragment, getString(R.string.drawer_vehicles));
    }

    @Override
    public void openList() {
        show(CarsFragment.newInstance(), getString(R.string.drawer_vehicles));
    }

    @Override
    public void updateHeader(String name, String url) {
        labelName.setText(name);
        // A null or empty URL leaves the current avatar in place; otherwise Picasso shows the
        // placeholder until the image has loaded.
        if (url != null && !url.isEmpty()) {
            Picasso.with(this).load(url).placeholder(R.drawable.placeholder_image).into(imageAvatar);
        }
    }

    @Override
    public void updateShortcuts(List<App> apps) {
        // Old buttons are removed first, so repeated calls such as shouldReloadApps do not
        // duplicate the shortcuts.
        boxShortcuts.removeAllViews();
        for (App app : apps) {
            Button button = new Button(this);
            button.setText(app.getName());
            // Each button captures its own app's id, so a tap asks the coordinator to open that
            // app.
            button.setOnClickListener(v -> coordinator.openApp(app.getId()));
            boxShortcuts.addView(button);
        }
    }

    @Override
    public void tryOpen(String appId, String storeUrl) {
        // The launch intent is null when the package is not installed or appId is null; in both
        // cases the store URL opens instead, e.g. appId null leads to an ACTION_VIEW on storeUrl.
        Intent intent = appId == null ? null : getPackageManager().getLaunchIntentForPackage(appId);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        }
        startActivity(intent);
    }

    @Override
    public void goHome() {
        // Dismisses any open progress dialog before leaving for the login screen.
        hideProgressDialog();
        Utils.goToLogin(this);
    }

    @Override
    public void showRefreshProgress() {
        // The inline bar is used for vehicle refreshes and is separate from the blocking progress
        // dialog.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRefreshProgress() {
        loading.setVisibility(View.GONE);
    }

    // NavigationManager

    @Override
    public void shouldCloseDrawer() {
        // Lets a child fragment close the drawer after it handles a tap itself.
        drawer.closeDrawers();
    }

    // TriggerListCheckListener

    @Override
    public void checkIfListOrSingle() {
        // Runs initialize again so the body switches between list and detail as the vehicle count
        // changes.
        coordinator.initialize();
    }

    // AppsFragment.OnAppStateChangeListener

    @Override
    public void shouldReloadApps() {
        // Fetches the shortcuts again after the user toggles an app, and updateShortcuts then
        // rebuilds the drawer buttons.
        coordinator.getShortcuts();
    }
}
