/*
 * Base class for disk stores that hold one value. It reads the value through getItem, copies a
 * found value into the memory store and emits it, and signals absence as an error.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.data.exceptions.ExceptionItemNotFound;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

import io.reactivex.Single;

abstract class DiskStoreBase<T> implements LocalStoreSingle<T> {

    static final String TAG = "Residents";

    /**
     * Memory layer that the disk store fills on every successful read. Subclasses also write to it
     * in putItem.
     */
    final LocalStoreSingle<T> dataStoreMemory;

    DiskStoreBase(LocalStoreSingle<T> dataStoreMemory) {
        this.dataStoreMemory = dataStoreMemory;
    }

    protected abstract T getItem();

    Single<T> createItemFrom() {
        // The read runs once for each subscription. A null value means nothing is stored, so the
        // emitter gets ExceptionItemNotFound and the memory store is left untouched.
        return Single.create(emitter -> {
            T item = getItem();
            if (item != null) {
                dataStoreMemory.putItem(item);
                emitter.onSuccess(item);
            } else {
                emitter.onError(new ExceptionItemNotFound());
            }
        });
    }

}
