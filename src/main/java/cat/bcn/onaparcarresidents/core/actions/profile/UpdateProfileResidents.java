/*
 * Updates the residents profile with just a locale string, taken from Params and handed to the
 * residents profile service, whose Completable is returned unchanged.
 */
package cat.bcn.onaparcarresidents.core.actions.profile;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForProfile;

import io.reactivex.Completable;

public class UpdateProfileResidents extends BaseTask<UpdateProfileResidents.Params> {

    private final ServiceForProfile.Residents service;

    public UpdateProfileResidents(ServiceForProfile.Residents service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // Only the locale is sent; no other profile data passes through this task, and a null
        // locale is forwarded as is.
        return service.update(params.locale);
    }

    public static final class Params extends BaseParams {

        private final String locale;

        private Params(String locale) {
            this.locale = locale;
        }

        public static Params create(String locale) {
            return new Params(locale);
        }
    }
}
