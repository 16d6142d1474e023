/*
 * Loads the news feed in two asynchronous steps. Settings are fetched first, the feed URL for the
 * current language is read from their preferences, and only then is the feed itself loaded. Every
 * callback uses the view reference stored by onViewCreated, and onViewDestroy disposes both
 * actions before clearing that reference. Results reach the view as a filled list, an empty state,
 * or an error message built by the base coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.news.LoadNews;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.News;

import java.util.List;
import java.util.Map;

class NewsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetSettings getSettings;
    private final LoadNews loadNews;


    NewsCoordinator(ManagerSession managerSession, BaseError error,
                    GetSettings getSettings, LoadNews loadNews) {
        super(error, managerSession);
        this.getSettings = getSettings;
        this.loadNews = loadNews;
    }


    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        getSettings.dispose();
        loadNews.dispose();
        this.view = null;
    }

    @Override
    public void initialize(String language) {
        // Progress is hidden on either step's error, when there is no feed URL, or when the feed loads.
        view.showDialogProgress();
        final GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings data) {

                String url = "";
                Map<String, String> preferences = data.getPreferences();
                // Only 'ca' and 'es' select a preference key. Any other language leaves url empty,
                // so loading stops with progress hidden, no empty label shown, and the list still
                // hidden by showDialogProgress.
                switch (language) {
                    case "ca":
                        url = preferences.get("NewsRSS.ca");
                        break;

                    case "es":
                        url = preferences.get("NewsRSS.es");
                        break;
                }

                // A missing key makes the map return null, which is handled the same way as an
                // empty string.
                if (url != null && !url.isEmpty()) {
                    loadNewsFrom(url);
                } else {
                    view.hideDialogProgress();
                }
            }

            @Override
            public void onError(Throwable t) {
                view.hideDialogProgress();
                createErrorMessage(t);
            }
        });
    }


    private void loadNewsFrom(String url) {
        LoadNews.Params params = LoadNews.Params.create(url);
        loadNews.execute(params, new CallbacksForAction<List<News>>() {
            @Override
            public void onSuccess(List<News> data) {
                view.hideDialogProgress();
                // An empty feed shows the empty-state label and leaves the list untouched. A
                // non-empty one, such as 3 items, is handed to the view whole.
                if (data.size() > 0) {
                    view.updateList(data);
                } else {
                    view.noItems();
                }
            }

            @Override
            public void onError(Throwable t) {
                view.hideDialogProgress();
                createErrorMessage(t);
            }
        });
    }
}
