/*
 * Looks up the help page URL in the app settings by device language and tells the attached view to
 * open it. onViewCreated must run before initialize, since the success callback uses the stored
 * view.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.help;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.Locale;
import java.util.Map;

class HelpCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetSettings getSettings;

    HelpCoordinator(ManagerSession session,
                    BaseError error,
                    GetSettings useCaseGetSettings) {
        super(error, session);
        getSettings = useCaseGetSettings;
    }


    // BaseCoordinator
    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Disposes the settings action before dropping the view.
        this.getSettings.dispose();
        this.view = null;
    }

    @Override
    public void initialize() {
        String language = Locale.getDefault().getLanguage();
        // The key joins "About" and the device language; for example, a Spanish locale gives
        // "About.es".
        final String key = String.format("%s.%s", "About", language);
        final GetSettings.Params getSettings = GetSettings.Params.create(false);
        this.getSettings.execute(getSettings, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings settings) {
                Map<String, String> preferences = settings.getPreferences();
                // When the preferences have no entry for the key, null reaches openURL, which then
                // loads nothing.
                HelpCoordinator.this.view.openURL(preferences.get(key));
            }

            @Override
            public void onError(Throwable exception) {
                // Failures go to the base class's error handling rather than to the view.
                HelpCoordinator.this.createErrorMessage(exception);
            }
        });
    }
}
