/*
 * Downloads the settings from the residents API and saves each successful result through the
 * settings disk store. One lazily created instance is shared by every caller.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForSettings;

import io.reactivex.Single;

public class RemoteStoreForSettings extends RemoteStoreBase<ResponseSettings> {

    private static DataStoreSingle<ResponseSettings> instance;

    private RemoteStoreForSettings() {
        super(DiskStoreForSettings.get());
    }

    /**
     * Builds the instance on the first call, and later calls return that same object.
     */
    public static DataStoreSingle<ResponseSettings> get() {
        if (instance == null) {
            instance = new RemoteStoreForSettings();
        }

        return instance;
    }

    @Override
    public Single<ResponseSettings> entity() {
        // Uses downloadConfiguration, which takes no arguments. The result goes to disk, and from
        // there to memory, before subscribers receive it, and an error saves nothing.
        return ApiManager.create(ApiManager.RESIDENTS)
                .api().create(ApiService.Other.class)
                .downloadConfiguration()
                .doOnSuccess(saveItem());
    }

}
