/*
 * Lists, counts and saves vehicles. Reads go through StoreFactoryForVehicle, which prefers memory,
 * then disk, then the remote store built with the session manager, unless shouldRefresh() has been
 * called. Writes and counts use the disk store, and responses are mapped to core Vehicle objects
 * as they are emitted.
 */
package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForVehicle;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.StoreFactoryForVehicle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.Single;

import java.util.List;

/**
 * {@link RepositoryList} para la recuperación de los vehículos
 */
@SuppressWarnings("unused")
public class RepositoryForVehicle extends BaseRepository<ResponseCar>
        implements RepositoryList<ResponseCar, Vehicle> {

    /**
     * Constructor
     * @param managerSession Recibimos el manager para la session {@link ManagerSession}
     */
    public RepositoryForVehicle(final ManagerSession managerSession) {
        // The factory is a singleton, so only the manager passed on the first construction is
        // kept. StoreFactoryForVehicle.get ignores the manager on later calls.
        super(StoreFactoryForVehicle.get(managerSession));
    }

    @Override
    public void clear() {
        storeFactory.getDiskStore().clear();
    }

    @Override
    public void setHasCache() {
        storeFactory.setHasCache();
    }

    @Override
    public Single<QueryCount> count() {
        // getCount runs when count() is called, not on subscription, so every subscriber to this
        // Single gets the same value.
        return createSingle(storeFactory.getDiskStore().getCount());
    }

    @Override
    public Single<List<Vehicle>> items() {
        final DataStore<ResponseCar> dataStore = storeFactory.getBestStore();
        return dataStore.entityList()
                .map(new MapperForVehicle().applyList());
    }

    @Override
    public void items(final List<ResponseCar> entities) {
        final LocalStore<ResponseCar> disk = storeFactory.getDiskStore();
        // Hands the whole list to the disk store, where later count() calls read from.
        disk.putList(entities);
    }

    @Override
    public Single<Vehicle> item(int itemId) {
        // A single vehicle comes from memory, disk or the network, the same way items() chooses,
        // depending on the factory's flag and on what is cached.
        return storeFactory.getBestStore()
                .entityDetails(itemId)
                .map(new MapperForVehicle().applyItem());
    }

    @Override
    public void item(final ResponseCar entity) {
        final LocalStore<ResponseCar> disk = storeFactory.getDiskStore();
        disk.putItem(entity);
    }

}
