/*
 * Caches service apps in the "ServiceApp" Paper book, one entry per app keyed by its id as a
 * string, and copies every write into the memory store. When the list is replaced, each app keeps
 * the selected flag of the stored app with the same id, and apps not stored before start
 * unselected. getCount reports how many apps are stored and, when exactly one is stored, that
 * app's id.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForApp;

import io.paperdb.Paper;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DiskStoreForApp extends DiskStoreBaseList<ResponseServiceApp> {

    /**
     * Hides the base class's "Residents" TAG, so every book call in this class opens "ServiceApp".
     */
    private static final String TAG = "ServiceApp";

    private static LocalStore<ResponseServiceApp> instance;

    private DiskStoreForApp() {
        super(MemoryStoreForApp.get());
    }

    public static LocalStore<ResponseServiceApp> get() {
        if (instance == null) {
            instance = new DiskStoreForApp();
        }

        return instance;
    }

    /**
     * Keys are written as String.valueOf(getId()), so the id must be turned into a string the same
     * way to find the entry.
     */
    @Override protected ResponseServiceApp getItem(int id) {
        return Paper.book(TAG).read(String.valueOf(id));
    }

    /**
     * Reads every key in the book's key order. A book with no keys yields an empty list, which
     * createListFrom treats as a success.
     */
    @Override protected List<ResponseServiceApp> getItems() {
        List<String> keys = Paper.book(TAG).getAllKeys();

        List<ResponseServiceApp> items = new ArrayList<>(keys.size());
        for (String key : keys) {
            items.add(Paper.book(TAG).read(key));
        }

        return items;
    }

    @Override
    public Single<List<ResponseServiceApp>> entityList() {
        return createListFrom();
    }

    @Override
    public Single<ResponseServiceApp> entityDetails(int id) {
        return createItemFrom(id);
    }

    @Override
    public void putList(List<ResponseServiceApp> list) {
        // Keep the user's selection from the stored apps before replacing them
        List<String> keys = Paper.book(TAG).getAllKeys();
        // The stored apps are loaded into a map before the book is destroyed below, because their
        // selection flags would be lost after that.
        Map<String, ResponseServiceApp> cache = new LinkedHashMap<>(keys.size());
        for (String key : keys) {
            cache.put(key, Paper.book(TAG).read(key));
        }

        // For example, if app 7 is stored as selected and the new list holds apps 7 and 9, the new
        // app 7 is set to selected and app 9 to unselected, whatever flags the server sent.
        for (ResponseServiceApp item : list) {
            String key = String.valueOf(item.getId());
            boolean selected = false;
            if (cache.containsKey(key)) {
                selected = cache.get(key).isSelected();
            }
            item.setSelected(selected);
        }

        // Clearing the book first means apps missing from the new list are removed from disk.
        Paper.book(TAG).destroy();
        // Memory gets the whole list here, and putItem below also writes each item to memory one
        // at a time.
        dataStoreMemory.putList(list);
        for (ResponseServiceApp item : list) {
            putItem(item);
        }
    }

    @Override
    public void putItem(ResponseServiceApp item) {
        // Memory is updated before disk, and a second write with the same id replaces the stored
        // entry.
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
        // For example, three stored apps give QueryCount(3). A single stored app with id 12 gives
        // QueryCount(1, 12), so a caller can go straight to that app.
        List<String> keys = Paper.book(TAG).getAllKeys();
        int count = keys.size();
        if (count == 1) {
            ResponseServiceApp app = Paper.book(TAG).read(keys.get(0));
            return new QueryCount(count, app.getId());
        }

        return new QueryCount(count);
    }

}
