/*
 * Loads Settings from a RepositorySingle and can make the repository refresh first. With update
 * false it just returns repository.item(). With update true it calls shouldRefresh before item(),
 * and calls setHasCache after item() either succeeds or fails.
 */
package cat.bcn.onaparcarresidents.core.actions.settings;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;

import io.reactivex.Single;

public class GetSettings extends BaseAction<Settings, GetSettings.Params> {

    private final RepositorySingle<ResponseSettings, Settings> repository;

    public GetSettings(RepositorySingle<ResponseSettings, Settings> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<Settings> createAction(Params params) {
        // shouldRefresh runs when createAction is called, not when the returned Single is
        // subscribed.
        if(params.update) {
            repository.shouldRefresh();
        }

        // setHasCache is hooked on both success and error, so a forced load is followed by it
        // whichever way item() ends. With update false both callbacks do nothing.
        return repository.item()
                .doOnSuccess((response)-> {
                    if(params.update)
                  repository.setHasCache();
                })
                .doOnError((error)-> {
                    if(params.update)
                    repository.setHasCache();
                });
    }

    public static final class Params extends BaseParams {

        private final boolean update;

        private Params(boolean update) {
            this.update = update;
        }

        /**
         * The argument becomes the update flag; true takes the refresh path.
         */
        public static Params create(boolean isActionNeed) {
            return new Params(isActionNeed);
        }
    }

}
