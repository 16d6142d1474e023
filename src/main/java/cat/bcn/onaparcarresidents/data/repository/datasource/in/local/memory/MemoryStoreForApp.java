/*
 * Holds the app list in memory as a process-wide singleton, keyed by each item's getId(). Writes
 * go straight into the inherited map. Reads go through the lazy Singles of the base class, so a
 * Single created before putList emits the items that are present when it is subscribed.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;

import io.reactivex.Single;

import java.util.List;

/**
 * This class is a repository used as a memory cache
 */
public class MemoryStoreForApp extends MemoryStoreBaseList<ResponseServiceApp> {
    private static MemoryStoreBaseList<ResponseServiceApp> instance;

    private MemoryStoreForApp() {}

    public static MemoryStoreBaseList<ResponseServiceApp> get() {
        // Created on the first call; every later call returns the same instance and therefore the
        // same map.
        if (instance == null) instance = new MemoryStoreForApp();
        return instance;
    }

    @Override
    public Single<List<ResponseServiceApp>> entityList() {
        return createListFrom();
    }

    @Override
    public Single<ResponseServiceApp> entityDetails(int position) {
        return createItemFrom(position);
    }

    @Override
    public void putList(List<ResponseServiceApp> items) {
        // putList replaces the whole content; items missing from the new list are dropped, and
        // duplicate ids keep the last one.
        if (cachedItems.size() > 0) cachedItems.clear();
        for (ResponseServiceApp item : items) {
            cachedItems.put(item.getId(), item);
        }
    }

    @Override
    public void putItem(ResponseServiceApp item) {
        cachedItems.put(item.getId(), item);
    }

    @Override
    public boolean hasItems() {
        return cachedItems.size() > 0;
    }

    @Override
    public void clear() {
        cachedItems.clear();
    }

    @Override
    public QueryCount getCount() {
        int appsCount = cachedItems.size();

        // With exactly one app, its id is added to the count, for example 1 item with id 7 gives
        // QueryCount(1, 7); with 0 or 3 items only the size is given.
        return appsCount == 1 ?
                new QueryCount(appsCount, cachedItems.values().iterator().next().getId()) :
                new QueryCount(appsCount);
    }
}
