/*
 * Caches the user's vehicles in the "Vehicle" Paper book, keyed by car id as a string, and mirrors
 * every write into the memory store. Replacing the list clears the book first, so the disk then
 * holds only the latest list. getCount lets callers spot the case of exactly one vehicle.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForVehicle;

import io.paperdb.Paper;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class DiskStoreForVehicle extends DiskStoreBaseList<ResponseCar> {

    /**
     * Hides the base class TAG, so this store uses its own "Vehicle" book.
     */
    private static final String TAG = "Vehicle";

    private static LocalStore<ResponseCar> instance;

    private DiskStoreForVehicle() {
        super(MemoryStoreForVehicle.get());
    }

    public static LocalStore<ResponseCar> get() {
        if (instance == null) {
            instance = new DiskStoreForVehicle();
        }

        return instance;
    }

    /**
     * Looks up by the same string form of the id that putItem writes, so id 5 reads key "5".
     */
    @Override protected ResponseCar getItem(int id) {
        return Paper.book(TAG).read(String.valueOf(id));
    }

    /**
     * Keeps the book's key order. No keys gives an empty list and not a cache miss.
     */
    @Override protected List<ResponseCar> getItems() {
        List<String> keys = Paper.book(TAG).getAllKeys();

        List<ResponseCar> items = new ArrayList<>(keys.size());
        for (String key : keys) {
            items.add(Paper.book(TAG).read(key));
        }

        return items;
    }

    @Override public Single<List<ResponseCar>> entityList() {
        return createListFrom();
    }

    @Override public Single<ResponseCar> entityDetails(int id) {
        return createItemFrom(id);
    }

    @Override public void putList(List<ResponseCar> list) {
        // Destroying the book first removes vehicles that are absent from the new list. An empty
        // list therefore leaves the book empty.
        Paper.book(TAG).destroy();
        dataStoreMemory.putList(list);
        for (ResponseCar item : list) {
            putItem(item);
        }
    }

    @Override public void putItem(ResponseCar item) {
        dataStoreMemory.putItem(item);
        // Uses getCarId as the key, so two cars with the same id end up as a single entry.
        String key = String.valueOf(item.getCarId());
        Paper.book(TAG).write(key, item);
    }

    @Override public boolean hasItems() {
        return Paper.book(TAG).getAllKeys().size() > 0;
    }

    @Override public void clear() {
        dataStoreMemory.clear();
        Paper.book(TAG).destroy();
    }

    @Override
    public QueryCount getCount() {
        List<String> keys = Paper.book(TAG).getAllKeys();
        // For example, two cars give QueryCount(2), while one car with car id 4 gives
        // QueryCount(1, 4).
        int count = keys.size();
        if (count == 1) {
            ResponseCar car = Paper.book(TAG).read(keys.get(0));
            return new QueryCount(count, car.getCarId());
        }

        return new QueryCount(count);
    }

}
