/*
 * Drives the home screen through six held actions, each run with callbacks that report back to the
 * view kept by the base class. Results choose between one vehicle's detail and the vehicle list,
 * fill the header and shortcuts, and open apps, while errors go to createErrorMessage.
 * onViewDestroy disposes every action and clears the view, and several callbacks check for a null
 * view first. Logout is a chain: closeSession shows a dialog, removeAlarms loads vehicles and
 * removes their alarms, then emptyData runs Logout and sends the view home.
 */
package cat.bcn.onaparcarresidents.ui.screens.home;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.apps.GetApp;
import cat.bcn.onaparcarresidents.core.actions.apps.GetShortcuts;
import cat.bcn.onaparcarresidents.core.actions.logout.Logout;
import cat.bcn.onaparcarresidents.core.actions.profile.GetProfile;
import cat.bcn.onaparcarresidents.core.actions.vehicle.CountVehicles;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicles;
import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForApp;

import java.util.ArrayList;
import java.util.List;

class HomeCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final Logout logout;
    private final GetApp getApp;
    private final GetProfile getProfile;
    private final LoadVehicles loadVehicles;
    private final CountVehicles countVehicles;
    private final GetShortcuts getShortcuts;

    HomeCoordinator(
            ManagerSession session,
            Logout logout,
            BaseError baseError,
            GetApp getApp,
            CountVehicles countVehicles,
            LoadVehicles loadVehicles,
            GetProfile getProfile,
            GetShortcuts getShortcuts
    ) {
        super(baseError, session);
        this.logout = logout;
        this.getApp = getApp;
        this.getProfile = getProfile;
        this.loadVehicles = loadVehicles;
        this.countVehicles = countVehicles;
        this.getShortcuts = getShortcuts;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {

        // All six actions this coordinator can start are disposed before the view reference is
        // dropped.
        countVehicles.dispose();
        loadVehicles.dispose();
        getShortcuts.dispose();
        getProfile.dispose();
        getApp.dispose();
        logout.dispose();

        view = null;
    }

    @Override
    public void initialize() {

        // Only the count decides navigation here. For example, a size of 1 with id 7 opens detail
        // for vehicle 7, while sizes 0 or 3 open the list.
        BaseParams params = CountVehicles.Params.empty();
        countVehicles.execute(params, new CallbacksForAction<QueryCount>() {
            @Override
            public void onSuccess(QueryCount count) {
                if (view == null) {
                    return;
                }
                if (count.getSize() == 1) {
                    view.openDetail(count.getId());
                } else {
                    view.openList();
                }
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }

        });

    }

    @Override
    public void refreshVehicles() {

        if (view == null) {
            return;
        }

        view.showRefreshProgress();

        // Runs LoadVehicles with true, whereas removeAlarms runs it with false.
        LoadVehicles.Params params = LoadVehicles.Params.create(true);
        loadVehicles.execute(params, new CallbacksForAction<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> vehicles) {

                if (view == null) {
                    return;
                }

                view.hideRefreshProgress();
                // Alarms are updated for the returned vehicles before navigating. As in
                // initialize, exactly one vehicle opens its detail, and any other count, zero
                // included, opens the list.
                view.updateAlarmFrom(vehicles);

                if (vehicles.size() == 1) {
                    int idCar = vehicles.get(0).getIdCar();
                    view.openDetail(idCar);
                } else {
                    view.openList();
                }

            }

            @Override
            public void onError(Throwable e) {

                // The refresh indicator is hidden only if a view is still attached, but the error
                // is reported either way.
                if (view != null) {
                    view.hideRefreshProgress();
                }

                createErrorMessage(e);
            }

        });

    }

    @Override
    public void getProfile() {

        BaseParams params = GetProfile.Params.empty();
        getProfile.execute(params, new CallbacksForAction<Profile>() {
            @Override
            public void onSuccess(Profile profile) {
                if (view != null) {
                    view.updateHeader(profile.getName(), profile.getAvatarURL());
                }
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }

        });

    }

    @Override
    public void getShortcuts() {

        BaseParams params = GetShortcuts.Params.empty();
        getShortcuts.execute(params, new CallbacksForAction<List<ServiceApp>>() {
            @Override
            public void onSuccess(List<ServiceApp> policies) {
                filterSelected(policies);
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }

        });

    }

    private void filterSelected(List<ServiceApp> policies) {

        // Keeps only apps whose isSelected is true, in their original order, and maps them with
        // MapperForApp for updateShortcuts. For example, three apps with only the second selected
        // give a one-item shortcut list, and no selected apps give an empty one.
        List<ServiceApp> selected = new ArrayList<>();

        for (ServiceApp policy : policies) {
            if (policy.isSelected()) {
                selected.add(policy);
            }
        }

        BaseMapper mapper = new MapperForApp();
        view.updateShortcuts(mapper.transform(selected));

    }

    @Override
    public void closeSession() {
        // The dialog shown here stays up through the whole logout chain and is hidden by whichever
        // later step completes or fails.
        view.showProgressDialog();
        removeAlarms();
    }

    @Override
    public void openApp(final int id) {

        // The id selects one ServiceApp, whose app id and store URL are handed to tryOpen.
        GetApp.Params params = GetApp.Params.create(id);
        getApp.execute(params, new CallbacksForAction<ServiceApp>() {
            @Override
            public void onSuccess(ServiceApp serviceApp) {
                if (view == null) {
                    return;
                }
                view.tryOpen(serviceApp.getAppId(), serviceApp.getStoreURL());
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }

        });

    }

    private void removeAlarms() {

        // Vehicles are loaded with false and their alarms removed before logout starts. If loading
        // fails, the chain stops there: the dialog is hidden and Logout is never run.
        LoadVehicles.Params params = LoadVehicles.Params.create(false);
        loadVehicles.execute(params, new CallbacksForAction<List<Vehicle>>() {
            @Override
            public void onSuccess(List<Vehicle> vehicles) {
                view.removeAlarmFrom(vehicles);
                emptyData();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }

        });

    }

    private void emptyData() {

        BaseParams params = Logout.Params.empty();
        // Logout runs as a task with no result. On completion the dialog is hidden before goHome,
        // and on failure goHome is not called and only the error is shown.
        logout.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.goHome();
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }

        });

    }

}
