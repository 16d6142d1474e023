/*
 * Base class for disk stores of list-type entities. Subclasses supply the raw reads, getItems and
 * getItem, and this class wraps them in Singles. A full list read copies its result into the
 * memory store, but a single-item read does not.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.data.exceptions.ExceptionCacheNotFound;
import cat.bcn.onaparcarresidents.data.exceptions.ExceptionItemNotFound;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.Single;

import java.util.List;

abstract class DiskStoreBaseList<T> implements LocalStore<T> {

    protected static final String TAG = "Residents";

    /**
     * Memory layer filled by createListFrom and by the subclasses' putList and putItem.
     */
    final LocalStore<T> dataStoreMemory;

    DiskStoreBaseList(LocalStore<T> dataStoreMemory) {
        this.dataStoreMemory = dataStoreMemory;
    }

    protected abstract List<T> getItems();

    protected abstract T getItem(int id);

    /**
     * A null list means no cache and fails with ExceptionCacheNotFound. An empty list is not null,
     * so it succeeds and is pushed to memory as an empty list.
     */
    Single<List<T>> createListFrom() {
        return Single.create(emitter -> {
            List<T> list = getItems();
            if (list != null) {
                dataStoreMemory.putList(list);
                emitter.onSuccess(list);
            } else {
                emitter.onError(new ExceptionCacheNotFound());
            }
        });
    }

    /**
     * Unlike createListFrom, a found item is emitted without being copied into memory, and a
     * missing id fails with ExceptionItemNotFound.
     */
    Single<T> createItemFrom(int id) {
        return Single.create(emitter -> {
            T item = getItem(id);
            if (item != null) {
                emitter.onSuccess(item);
            } else {
                emitter.onError(new ExceptionItemNotFound());
            }
        });
    }

}
