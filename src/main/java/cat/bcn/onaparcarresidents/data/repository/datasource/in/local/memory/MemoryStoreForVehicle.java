package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;

import io.reactivex.Single;

import java.util.List;

/**
 * This class is a repository used as a memory cache
 */
public class MemoryStoreForVehicle extends MemoryStoreBaseList<ResponseCar> {
    /**
     * Typed as the concrete class, unlike the other stores, so callers can reach
     * markMessagesAsShown.
     */
    private static MemoryStoreForVehicle instance;

    private MemoryStoreForVehicle() {}

    public static MemoryStoreForVehicle get() {
        if (instance == null) instance = new MemoryStoreForVehicle();
        return instance;
    }

    @Override
    public Single<List<ResponseCar>> entityList() {
        return createListFrom();
    }

    @Override
    public Single<ResponseCar> entityDetails(int carId) {
        // carId is the map key written by putList and putItem.
        return createItemFrom(carId);
    }

    /**
     * Replaces the whole cache, keyed by getCarId. A repeated car id keeps the last item.
     */
    @Override
    public void putList(List<ResponseCar> items) {
        if (cachedItems.size() > 0) cachedItems.clear();
        for (ResponseCar item : items) {
            cachedItems.put(item.getCarId(), item);
        }
    }

    @Override
    public void putItem(ResponseCar item) {
        cachedItems.put(item.getCarId(), item);
    }

    @Override
    public boolean hasItems() {
        return cachedItems.size() > 0;
    }

    @Override
    public void clear() {
        cachedItems.clear();
    }

    /**
     * This method removes the notifications from the item since they have already been shown
     */
    public void markMessagesAsShown() {
        // Notifications are set to null in order to prevent them from being shown again.
        for (ResponseCar car: this.cachedItems.values()) {
            // This changes the cached objects themselves, so anyone still holding these
            // ResponseCar references also sees the notification removed.
            car.setNotification(null);
            // Putting an existing key does not change structure or order in a LinkedHashMap, so
            // the ongoing loop over values is not disturbed.
            cachedItems.put(car.getCarId(), car);
        }
    }

    /**
     * With exactly one vehicle the count also carries its car id. For zero or several only the
     * number is given.
     */
    @Override
    public QueryCount getCount() {
        int vehicles = cachedItems.size();
        return vehicles == 1 ?
                new QueryCount(vehicles, cachedItems.values().iterator().next().getCarId()) :
                new QueryCount(vehicles);
    }
}
