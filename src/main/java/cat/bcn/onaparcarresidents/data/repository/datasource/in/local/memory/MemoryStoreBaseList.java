/*
 * Keeps items of one type in memory, keyed by an integer id, and serves them to subclasses as
 * RxJava Singles. Subclasses fill cachedItems. The two factory methods read the map only when a
 * subscriber subscribes, so each subscription sees the map as it is at that moment.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.data.exceptions.ExceptionCacheNotFound;
import cat.bcn.onaparcarresidents.data.exceptions.ExceptionItemNotFound;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is merely a memory based local datasource. Items are stored in memory in a map, the key is the item id.
 *
 * @param <T> type of data
 */
public abstract class MemoryStoreBaseList<T> implements LocalStore<T> {
    /**
     * LinkedHashMap keeps insertion order, so the list follows the order in which items were put;
     * putting an existing key again keeps its original position.
     */
    Map<Integer, T> cachedItems = new LinkedHashMap<>();

    MemoryStoreBaseList() {}

    Single<List<T>> createListFrom() {
        return Single.create(emitter -> {
            Collection<T> values = cachedItems.values();
            List<T> items = new ArrayList<>(values);
            // An empty map is signalled as ExceptionCacheNotFound instead of succeeding with an
            // empty list.
            if (items.size() > 0) {
                emitter.onSuccess(items);
            } else {
                emitter.onError(new ExceptionCacheNotFound());
            }
        });
    }

    Single<T> createItemFrom(int itemSequence) {
        return Single.create(emitter -> {
            // A missing key, or a key mapped to null, ends in ExceptionItemNotFound.
            T item = cachedItems.get(itemSequence);
            if (item != null) {
                emitter.onSuccess(item);
            } else {
                emitter.onError(new ExceptionItemNotFound());
            }
        });
    }

}
