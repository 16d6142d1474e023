/*
 * Base class for remote stores that return one value. It keeps the local store passed in at
 * construction so that subclasses can write each fetched value to it.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

import io.reactivex.functions.Consumer;

abstract class RemoteStoreBase<T> implements DataStoreSingle<T> {

    private final LocalStoreSingle<T> dataStoreDisk;

    RemoteStoreBase(LocalStoreSingle<T> dataStoreDisk) {
        this.dataStoreDisk = dataStoreDisk;
    }

    /**
     * Returns a consumer that hands each value to the local store's putItem. Subclasses chain it
     * with doOnSuccess, so a failed request writes nothing.
     */
    Consumer<T> saveItem() {
        return dataStoreDisk::putItem;
    }

}
