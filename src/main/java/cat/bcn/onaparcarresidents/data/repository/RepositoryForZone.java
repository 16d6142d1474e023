/*
 * Lists, counts and saves zones through StoreFactoryForZone. Reads use the best store, which is
 * memory, then disk, then remote, or remote straight away after shouldRefresh(). Writes and counts
 * use the disk store, and each response is mapped to a core Zone.
 */
package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForZone;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.StoreFactoryForZone;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.Single;

import java.util.List;

/**
 * {@link RepositoryList} para la recuperación de las zonas
 */
public class RepositoryForZone extends BaseRepository<ResponseZone>
        implements RepositoryList<ResponseZone, Zone> {

    /**
     * Constructor
     */
    public RepositoryForZone() {
        super(StoreFactoryForZone.get());
    }

    @Override
    public void clear() {
        storeFactory.getDiskStore().clear();
    }

    @Override
    public void setHasCache() {
        // Clears the factory's refresh flag, so the next reads may come from memory or disk again.
        storeFactory.setHasCache();
    }

    @Override
    public Single<QueryCount> count() {
        // The count is read from disk as soon as count() runs, and createSingle only emits that
        // value.
        return createSingle(storeFactory.getDiskStore().getCount());
    }

    @Override
    public Single<List<Zone>> items() {
        final DataStore<ResponseZone> dataStore = storeFactory.getBestStore();
        // Example: with the flag clear, an empty memory store and a non-empty disk store, this
        // list comes from disk.
        return dataStore.entityList()
                .map(new MapperForZone().applyList());
    }

    @Override
    public void items(final List<ResponseZone> entities) {
        final LocalStore<ResponseZone> disk = storeFactory.getDiskStore();
        // Hands the list to the disk store, which getBestStore checks when memory is empty.
        disk.putList(entities);
    }

    @Override
    public Single<Zone> item(int itemId) {
        return storeFactory.getBestStore()
                .entityDetails(itemId)
                .map(new MapperForZone().applyItem());
    }

    @Override
    public void item(final ResponseZone entity) {
        final LocalStore<ResponseZone> disk = storeFactory.getDiskStore();
        disk.putItem(entity);
    }

}
