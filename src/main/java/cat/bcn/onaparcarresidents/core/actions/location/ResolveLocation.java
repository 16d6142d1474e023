/*
 * Turns a coordinate pair into an address string by handing latitude, longitude, language and key
 * from Params to the address service and returning its Single unchanged. Params can only be made
 * through its static create factory, and the action reads its private fields directly because they
 * are nested in this class.
 */
package cat.bcn.onaparcarresidents.core.actions.location;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.services.ServiceForAddress;

import io.reactivex.Single;

public class ResolveLocation extends BaseAction<String, ResolveLocation.Params> {

    private final ServiceForAddress service;

    public ResolveLocation(ServiceForAddress service) {
        this.service = service;
    }

    @Override
    protected Single<String> createAction(Params params) {
        // Values go in the order latitude, longitude, language, key, the same as in create;
        // swapping the two doubles in either place would still compile.
        return service.getAddress(
                params.latitude,
                params.longitude,
                params.language,
                params.apiKey);
    }

    public static final class Params extends BaseParams {

        private final String language;
        private final double latitude;
        private final double longitude;
        private final String apiKey;

        private Params(double latitude, double longitude, String language, String apiKey) {
            this.language = language;
            this.latitude = latitude;
            this.longitude = longitude;
            this.apiKey = apiKey;
        }

        public static Params create(double latitude, double longitude, String language, String apiKey) {
            return new Params(latitude, longitude, language, apiKey);
        }
    }
}
