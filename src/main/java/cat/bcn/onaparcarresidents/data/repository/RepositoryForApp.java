/*
 * Serves the list of services and a selection mark for each service. items() reads through the
 * factory's best store, which StoreFactoryForApp always sets to the remote store. selecteds(),
 * item() and mark() work only against the disk store, so marks made with mark() are kept locally.
 * Each read maps response entities to core ServiceApp objects as they are emitted.
 */
package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForService;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.StoreFactoryForApp;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * {@link ManagerShortcut} para los servicios: lista remota y marcas guardadas en disco
 */
public class RepositoryForApp extends BaseRepository<ResponseServiceApp> implements ManagerShortcut {

    public RepositoryForApp() {
        super(StoreFactoryForApp.get());
    }

    @Override
    public void clear() {
        // Empties the disk store that selecteds(), item() and mark() read from.
        storeFactory.getDiskStore().clear();
    }

    @Override
    public Single<List<ServiceApp>> items() {
        // The store is chosen when items() is called, not when the Single is subscribed.
        DataStore<ResponseServiceApp> dataStore = storeFactory.getBestStore();
        return dataStore.entityList()
                .map(new MapperForService().applyList());
    }

    @Override
    public Single<List<ServiceApp>> selecteds() {
        // Reads from disk, not from the best store, so the selected flags written by mark() are
        // what gets returned.
        LocalStore<ResponseServiceApp> disk = storeFactory.getDiskStore();
        return disk.entityList()
                .map(new MapperForService().applyList());
    }

    @Override
    public Completable mark(int itemId, boolean selected) {
        LocalStore<ResponseServiceApp> disk = storeFactory.getDiskStore();
        // If the lookup fails, doOnSuccess is skipped, nothing is written and the Completable
        // errors. On success the flag is changed and the item is written back before the
        // Completable completes.
        return disk.entityDetails(itemId)
                .doOnSuccess(item -> {
                    item.setSelected(selected);
                    disk.putItem(item);
                })
                .toCompletable();
    }

    @Override
    public Single<ServiceApp> item(int itemId) {
        // Unlike items(), a single item always comes from the disk store.
        return storeFactory.getDiskStore()
                .entityDetails(itemId)
                .map(new MapperForService().applyItem());
    }

}
