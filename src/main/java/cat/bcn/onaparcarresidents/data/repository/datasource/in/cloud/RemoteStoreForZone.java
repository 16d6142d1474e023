/*
 * Reads zones from the residents API. The full list is cached through the zone disk store, while a
 * single zone is fetched without being saved. One lazily created instance is shared.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForZones;

import io.reactivex.Single;

import java.util.List;

public class RemoteStoreForZone extends RemoteStoreBaseList<ResponseZone> {

    private static DataStore<ResponseZone> instance;

    private RemoteStoreForZone() {
        super(DiskStoreForZones.get());
    }

    /**
     * Builds the instance on the first call, and later calls return that same object.
     */
    public static DataStore<ResponseZone> get() {
        if(instance == null) {
            instance = new RemoteStoreForZone();
        }

        return instance;
    }

    @Override
    public Single<List<ResponseZone>> entityList() {
        // getZones takes no arguments, and doOnSuccess hands the result to the zone disk store's
        // putList before subscribers see it.
        return ApiManager.create(ApiManager.RESIDENTS)
                .api().create(ApiService.Zone.class)
                .getZones()
                .doOnSuccess(saveItems());
    }

    @Override public Single<ResponseZone> entityDetails(int id) {
        // Unlike entityList, this has no doOnSuccess step, so a zone fetched here is returned but
        // never written to disk or memory.
        return ApiManager.create(ApiManager.RESIDENTS)
                .api().create(ApiService.Zone.class)
                .getZone(id);
    }
}
