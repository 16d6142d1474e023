/*
 * Turns a latitude/longitude pair into an address string by calling the Google geocoding endpoint
 * through ApiManager. It returns the first result's address when the status is OK and an empty
 * string otherwise.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.services.ServiceForAddress;
import cat.bcn.onaparcarresidents.data.entities.response.google.ResponseResult;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

import java.util.Locale;

/**
 * This class is used to get the address linked to lat/long
 */
public class WorkerForAddress implements ServiceForAddress {

    @Override
    public Single<String> getAddress(double latitude, double longitude, String language, String key) {
        ApiService.Other api = ApiManager.createGoogle().api().create(ApiService.Other.class);

        // Locale.ENGLISH forces a dot as the decimal separator, and %f gives six decimals, for
        // example 41.5 and 2.1 become "41.500000,2.100000".
        String location = String.format(Locale.ENGLISH,"%f,%f", latitude, longitude);
        return api.geocoding(key, location, language).map(response -> {
            // Any status other than "OK" emits an empty string rather than an error.
            if (response.getStatus().equals("OK")) {
                ResponseResult result = response.getResult().get(0);
                return result.getAddress();
            }
            return "";
        });
    }
}
