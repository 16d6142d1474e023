package cat.bcn.onaparcarresidents.ui.screens.home.help;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.Locale;
import java.util.Map;

// {@link Contract.Coordinator} for the {@link HelpFragment}
// Contract in order:
// - Load the URLs from {@link Settings} and open a new screen

public class HelpCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetSettings getSettings;

    /**
     * The settings action is owned here and disposed in onViewDestroy.
     */
    HelpCoordinator(ManagerSession session, BaseError error, GetSettings getSettings) {
        super(error, session);

        this.getSettings = getSettings;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Clean all execution and release references
        getSettings.dispose();
        // With the view dropped, later getURL calls return early.
        view = null;
    }

    @Override
    public void getURL(final String title, final String urlKey) {

        // With no view attached, no dialog is shown and no settings are requested.
        if (view == null)
            return;

        view.showDialogProgress();

        // Prepare for getting the URL based on the language the current app uses
        final String key = String.format("%s.%s", urlKey, Locale.getDefault().getLanguage());

        final GetSettings.Params params = GetSettings.Params.create(false);

        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings data) {
                // The dialog is hidden before the web screen opens, and also on the error path.
                view.hideDialogProgress();

                // Ask for the URL getting it from the key and open a new screen
                final Map<String, String> preferences = data.getPreferences();
                // Map.get returns null when no entry exists for this language; that case is
                // reported through the shared error handling instead of opening the screen.
                final String url = preferences.get(key);
                if (url == null) {
                    createErrorMessage(new IllegalStateException("No URL found for " + key));
                    return;
                }
                view.openWebFrom(title, url);
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideDialogProgress();
                // Errors go through the shared error handling of MainCoordinator.
                createErrorMessage(throwable);
            }
        });
    }
}
