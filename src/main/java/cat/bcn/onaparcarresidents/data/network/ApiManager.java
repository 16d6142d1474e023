package cat.bcn.onaparcarresidents.data.network;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import cat.bcn.onaparcarresidents.BuildConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory helper class to create {@link Retrofit} {@link #create(int)} helper methods...
 */
public class ApiManager {
    /**
     * Integer representation of the Platform API.
     */
    public static final int GENERAL = 1;
    /**
     * Integer representation of Residents API.
     */
    public static final int RESIDENTS = 2;

    /**
     * Each API has one cached instance per timeout setting. It is created lazily on first request
     * and reused for the life of the process.
     */
    private static ApiManager instanceGeneral;
    private static ApiManager instanceResidents;
    private static ApiManager instanceGeneralLongerTimeout;
    private static ApiManager instanceResidentsLongerTimeout;
    private static ApiManager instanceGoogle;

    /**
     * Built once per instance. api() hands out this same object on every call.
     */
    private Retrofit retrofit;

    /**
     * Internal class for URLs generation
     *
     * @param url to be used for the base retrofit url
     */
    private ApiManager(String url) {
        // This uses the plain Gson converter with no ResponseBase unwrapping, and the default 20
        // second connect timeout.
        retrofit = createRetrofit(url, getGson(), getHttp(false));
    }

    /**
     * Class constructor, will create a new retrofit instance with a default timeout
     *
     * @param service to be created
     * @param longerTimeout specifies if extended requests (Documents) must have an extra {@link java.util.concurrent.TimeUnit#SECONDS} 40 of timeout. This is done due to the size they may have
     */
    private ApiManager(int service, boolean longerTimeout) {
        //We create in here the URL ...
        String baseUrl = null;
        // Both base URLs end in "/". Retrofit rejects a base URL without a trailing slash, and
        // relative endpoint paths depend on it.
        switch (service) {
            case GENERAL:
                baseUrl = serverUrl(BuildConfig.SERVER_URL_GENERAL);
                break;
            case RESIDENTS:
                baseUrl = serverUrl(BuildConfig.SERVER_URL_RESIDENTS);
                break;
        }
        // Platform and Residents responses come wrapped, so they go through the unwrapping
        // converter.
        retrofit = createRetrofitCustom(baseUrl, getGson(), getHttp(longerTimeout));
    }

    /**
     * Creates or return {@link #instanceGeneral} or {@link #instanceResidents} instance
     *
     * @param service to be created
     */
    public static ApiManager create(@IntRange(from = ApiManager.GENERAL, to = ApiManager.RESIDENTS) int service) {
        // GENERAL and RESIDENTS are cached. Any other value builds a new, uncached instance on
        // every call.
        switch (service) {
            case GENERAL:
                if (instanceGeneral == null) {
                    instanceGeneral = new ApiManager(service, false);
                }
                return instanceGeneral;
            case RESIDENTS:
                if (instanceResidents == null) {
                    instanceResidents = new ApiManager(service, false);
                }
                return instanceResidents;
            default:
                return new ApiManager(service, false);
        }
    }

    /**
     * Creates or return {@link #instanceGeneralLongerTimeout} or {@link #instanceResidentsLongerTimeout} instance with longer timeout
     *
     * @param service to be created
     */
    public static ApiManager createWithLongerTimeout(@IntRange(from = ApiManager.GENERAL, to = ApiManager.RESIDENTS) int service) {
        // This keeps its own cache fields, separate from create(int), so each factory returns
        // an instance built with its own timeout.
        switch (service) {
            case GENERAL:
                if (instanceGeneralLongerTimeout == null) {
                    instanceGeneralLongerTimeout = new ApiManager(service, true);
                }
                return instanceGeneralLongerTimeout;
            case RESIDENTS:
                if (instanceResidentsLongerTimeout == null) {
                    instanceResidentsLongerTimeout = new ApiManager(service, true);
                }
                return instanceResidentsLongerTimeout;
            default:
                return new ApiManager(service, true);
        }
    }

    /**
     * Creates an instance of a Google Maps Manager for the API calls of it ...
     *
     * @return Google's Retrofit {@link #instanceGoogle}
     */
    public static ApiManager createGoogle() {
        // "geocode/json" in ApiService.Other resolves under this base path.
        if (instanceGoogle == null) {
            instanceGoogle = new ApiManager(serverUrl("https://maps.googleapis.com/maps/api/"));
        }
        return instanceGoogle;
    }

    /**
     * Points a server URL at the machine named by the system property residents.server (for
     * example http://127.0.0.1:8089) by replacing its scheme, host and port. Without the
     * property the URL stays as it is.
     *
     * @param url a full URL of one of the app's servers
     * @return the URL to call
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("residents.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Returns the Instance of the {@link Retrofit} object to create the deired API
     *
     * @return an instance of {@link #retrofit}
     */
    public Retrofit api() {
        return retrofit;
    }

    /**
     * Creates the JSON builder
     *
     * @return the GSON builder
     */
    @NonNull
    private Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        // This replaces Gson's default exclusion of static and transient fields, so transient
        // fields are now serialized and deserialized.
        builder.excludeFieldsWithModifiers(Modifier.STATIC);
        builder.disableHtmlEscaping();
        // This only adds whitespace to request bodies and has no effect on parsing.
        builder.setPrettyPrinting();
        // Null fields are sent as explicit JSON nulls instead of being left out.
        builder.serializeNulls();
        return builder.create();
    }

    /**
     * Creates the network client and set the creation timeout
     *
     * @param longerTimeout specifies if extended requests (Documents) must have an extra {@link java.util.concurrent.TimeUnit#SECONDS} 40 of timeout. This is done due to the size they may have
     * @return the OkHttp Builder
     */
    @NonNull
    private OkHttpClient getHttp(boolean longerTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (longerTimeout) {
            // 60 seconds against the normal 20 is the extra 40 seconds described in the Javadoc.
            builder.connectTimeout(60L, TimeUnit.SECONDS);
        } else {
            builder.connectTimeout(20L, TimeUnit.SECONDS);
        }
        // The read timeout is 90 seconds in both modes; only the connect timeout differs. The
        // write timeout stays at OkHttp's default.
        builder.readTimeout(90L, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Creates the custom Retrofit object with a given {@link ResponseBase} for the JSON constructor; OkHttp client takes into account if we need to increase the timeout, and finally the GSON builder
     *
     * @param baseUrl scope of the {@link Retrofit} object
     * @param gson    builder to be used
     * @param client  to be used
     * @return the built Retrofit
     */
    @NonNull
    private Retrofit createRetrofitCustom(String baseUrl, Gson gson, OkHttpClient client) {
        // The Gson factory is not registered directly. It is wrapped so each body is first parsed
        // as ResponseBase.
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);
        //We add the custom Converter Factory
        ResponseConverterFactory converterFactory = new ResponseConverterFactory(gsonFactory);
        // This is the only converter registered, so every response from this API must arrive in
        // the wrapper shape.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(converterFactory)
                .client(client)
                .build();
    }

    /**
     * Creates the normal Retrofit object; Here we work directly with the {@link ResponseGeocoding} deserializations, no need to use any response decoder.
     *
     * @param baseUrl scope of the {@link Retrofit} object
     * @param gson    builder to be used
     * @param client  to be used
     * @return the built Retrofit
     */
    @NonNull
    private Retrofit createRetrofit(String baseUrl, Gson gson, OkHttpClient client) {
        // Gson is registered directly, so the raw Google JSON maps straight onto
        // ResponseGeocoding.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }
}
