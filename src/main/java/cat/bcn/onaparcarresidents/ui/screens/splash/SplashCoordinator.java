/*
 * Coordinates data loading during the splash. initialize runs an update check, and its result
 * tells the settings load and the zones load whether to refresh; both loads then start. Each
 * successful load calls taskFinished, which uses the shared taskFinished flag so that only the
 * second completion picks the next screen. The session decides the screen: platform and mobile
 * both set gives 1, platform only gives 2, and no platform gives 3. Errors from any step go to
 * createErrorMessage.
 */
package cat.bcn.onaparcarresidents.ui.screens.splash;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.actions.update.UpdateData;
import cat.bcn.onaparcarresidents.core.actions.zone.GetZones;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.entities.Update;
import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.List;

class SplashCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final ManagerSession sessionManager;
    private final UpdateData updateData;
    private final GetZones getZones;
    private final GetSettings getSettings;
    /**
     * Acts as a two-step latch: it stays false until the first of the two loads succeeds, then
     * turns true so the second success navigates.
     */
    private boolean taskFinished = false;

    SplashCoordinator(
            ManagerSession sessionManager,
            BaseError errorManager,
            GetZones getZones,
            GetSettings getSettings,
            UpdateData updateData) {

        super(errorManager, sessionManager);
        this.sessionManager = sessionManager;
        this.updateData = updateData;
        this.getZones = getZones;
        this.getSettings = getSettings;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Disposes all three actions and clears view, so later navigation calls return early
        // instead of reaching a destroyed screen.
        updateData.dispose();
        getZones.dispose();
        getSettings.dispose();
        view = null;
    }

    @Override
    public void initialize() {
        BaseParams params = UpdateData.Params.empty();
        // Reset before each run so that a retry after an error counts both loads again; otherwise
        // a leftover true from one earlier success would let the first new success navigate alone.
        taskFinished = false;

        updateData.execute(params, new CallbacksForAction<Update>() {
            @Override
            public void onSuccess(Update update) {
                // Both loads start from the same update result and neither waits for the other
                // here; the taskFinished latch is what waits for both.
                loadConfiguration(update.shouldUpdateSettings());
                loadZones(update.shouldUpdateZones());
            }

            @Override
            public void onError(Throwable throwable) {
                createErrorMessage(throwable);
            }
        });
    }

    @Override
    public void finishedSplash() {
        // Called by the view when its own wait ends. It applies the same session rule as
        // taskFinished without checking the load count, and does nothing once the view is gone.
        if (null == view) return;
        if (null != sessionManager.platform()) {
            if (null != sessionManager.mobile()) {
                view.openScreen(1); // Home
            } else {
                view.openScreen(2); // Register (complete register for mobile)
            }
        } else {
            view.openScreen(3); // Wizard
        }
    }

    private void loadZones(boolean shouldUpdate) {

        GetZones.Params params = GetZones.Params.create(shouldUpdate);

        getZones.execute(params, new CallbacksForAction<List<Zone>>() {
            @Override
            public void onSuccess(List<Zone> elements) {
                taskFinished();
            }

            @Override
            public void onError(Throwable throwable) {
                createErrorMessage(throwable);
            }
        });
    }

    private void loadConfiguration(boolean shouldUpdate) {

        GetSettings.Params params = GetSettings.Params.create(shouldUpdate);

        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings element) {
                taskFinished();
            }

            @Override
            public void onError(Throwable throwable) {
                createErrorMessage(throwable);
            }
        });
    }

    /**
     * Example: settings succeeds first, so the flag goes from false to true and nothing opens;
     * zones succeeds next, finds the flag already true, and the session picks the screen. A failed
     * load never calls this, so the splash waits for a retry.
     */
    private void taskFinished() {
        if (taskFinished) {
            if (null == view) return;

            if (null != sessionManager.platform()) {
                if (null != sessionManager.mobile()) {
                    view.openScreen(1); // Home
                } else {
                    view.openScreen(2); // Register (complete register for mobile)
                }
            } else {
                view.openScreen(3); // Wizard
            }
        } else {
            taskFinished = true;
        }
    }
}
