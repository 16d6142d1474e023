/*
 * Holds the zone list in memory as a process-wide singleton, keyed by each zone's getId(). putList
 * replaces the content and putItem adds or overwrites a single entry. Reads use the base class's
 * lazy Singles, which error when the map is empty or the id is absent.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;

import io.reactivex.Single;

import java.util.List;

/**
 * This class is a repository used as a memory cache
 */
public class MemoryStoreForZones extends MemoryStoreBaseList<ResponseZone> {
    private static MemoryStoreBaseList<ResponseZone> instance;

    private MemoryStoreForZones() {}

    public static MemoryStoreBaseList<ResponseZone> get() {
        if (instance == null) instance = new MemoryStoreForZones();
        return instance;
    }

    @Override
    public Single<List<ResponseZone>> entityList() {
        return createListFrom();
    }

    @Override
    public Single<ResponseZone> entityDetails(int position) {
        // The argument is used as a map key, the zone id, not as an index into the list order.
        return createItemFrom(position);
    }

    @Override
    public void putList(List<ResponseZone> items) {
        // Replacing the content means zones absent from the new list disappear; for repeated ids
        // the last one wins.
        if (cachedItems.size() > 0) cachedItems.clear();
        for (ResponseZone item : items) {
            cachedItems.put(item.getId(), item);
        }
    }

    @Override
    public void putItem(ResponseZone item) {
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
        int zonesCount = cachedItems.size();

        // Only a single cached zone adds its id to the count: 1 zone with id 4 gives QueryCount(1,
        // 4), while 0 or 2 zones give only the size.
        return zonesCount == 1 ?
                new QueryCount(zonesCount, cachedItems.values().iterator().next().getId()) :
                new QueryCount(zonesCount);
    }
}
