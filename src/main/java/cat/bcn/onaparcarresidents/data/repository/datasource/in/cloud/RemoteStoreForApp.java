/*
 * Fetches the app list over the network and caches each successful result through the app disk
 * store, which also updates the memory store. It shares one lazily created instance, so every
 * caller uses the same disk-store wiring.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForApp;

import io.reactivex.Single;

import java.util.List;
import java.util.Locale;

public class RemoteStoreForApp extends RemoteStoreBaseList<ResponseServiceApp> {

    private static DataStore<ResponseServiceApp> instance;

    private RemoteStoreForApp() {
        super(DiskStoreForApp.get());
    }

    /**
     * Builds the instance on the first call, and every later call returns that same object.
     */
    public static DataStore<ResponseServiceApp> get() {
        if(instance == null) {
            instance = new RemoteStoreForApp();
        }

        return instance;
    }

    @Override
    public Single<List<ResponseServiceApp>> entityList() {
        // Calls getApps on the general API with 1 and the device's language code. doOnSuccess
        // writes the list to disk before subscribers receive it.
        return ApiManager.create(ApiManager.GENERAL)
                .api().create(ApiService.Other.class)
                .getApps(
                        1,
                        Locale.getDefault().getLanguage())
                .doOnSuccess(saveItems());
    }

    @Override public Single<ResponseServiceApp> entityDetails(int id) {
        // This store has no detail call, so asking for a single app always throws.
        throw new UnsupportedOperationException();
    }
}
