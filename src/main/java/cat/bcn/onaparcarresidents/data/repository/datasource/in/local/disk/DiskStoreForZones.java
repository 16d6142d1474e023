/*
 * Caches zones in the "Zone" Paper book, keyed by zone id as a string, and writes every zone to
 * the memory store as well. Unlike the app and vehicle stores, putList adds to the book without
 * clearing it. getCount lets callers spot the case of exactly one zone.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForZones;

import io.paperdb.Paper;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class DiskStoreForZones extends DiskStoreBaseList<ResponseZone> {

    /**
     * Hides the base class TAG, so this store opens the "Zone" book.
     */
    private static final String TAG = "Zone";

    private static LocalStore<ResponseZone> instance;

    private DiskStoreForZones() {
        super(MemoryStoreForZones.get());
    }

    public static LocalStore<ResponseZone> get() {
        if (instance == null) {
            instance = new DiskStoreForZones();
        }

        return instance;
    }

    /**
     * Reads the key that putItem builds with String.valueOf on the zone id.
     */
    @Override protected ResponseZone getItem(int id) {
        return Paper.book(TAG).read(String.valueOf(id));
    }

    /**
     * Returns every zone ever stored and not cleared, because putList never empties the book.
     */
    @Override protected List<ResponseZone> getItems() {
        List<String> keys = Paper.book(TAG).getAllKeys();

        List<ResponseZone> items = new ArrayList<>(keys.size());
        for (String key : keys) {
            items.add(Paper.book(TAG).read(key));
        }

        return items;
    }

    @Override
    public Single<List<ResponseZone>> entityList() {
        return createListFrom();
    }

    @Override
    public Single<ResponseZone> entityDetails(int id) {
        return createItemFrom(id);
    }

    @Override
    public void putList(List<ResponseZone> remoteList) {
        // Writes each zone over the entry with its key, without destroying the book first, so
        // zones that are missing from remoteList stay on disk. The memory store receives only
        // single-item writes here, never a putList call.
        for (ResponseZone item : remoteList) {
            putItem(item);
        }
    }

    @Override
    public void putItem(ResponseZone item) {
        // Memory first, then disk. Writing the same id twice keeps only the last zone.
        dataStoreMemory.putItem(item);
        String key = String.valueOf(item.getId());
        Paper.book(TAG).write(key, item);
    }

    @Override
    public boolean hasItems() {
        return Paper.book(TAG).getAllKeys().size() > 0;
    }

    @Override
    public void clear() {
        dataStoreMemory.clear();
        Paper.book(TAG).destroy();
    }

    @Override
    public QueryCount getCount() {
        // For example, five zones give QueryCount(5). A single stored zone gives a count of 1
        // together with that zone's id.
        List<String> keys = Paper.book(TAG).getAllKeys();
        int count = keys.size();
        if (count == 1) {
            ResponseZone zone = Paper.book(TAG).read(keys.get(0));
            return new QueryCount(count, Integer.valueOf(zone.getId()));
        }

        return new QueryCount(count);
    }

}
