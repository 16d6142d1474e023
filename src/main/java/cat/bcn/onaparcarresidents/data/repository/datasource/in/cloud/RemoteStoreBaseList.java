/*
 * Base class for remote stores that return lists and single items. It keeps the local store passed
 * in at construction so that subclasses can write fetched results to it, either as a whole list or
 * one item at a time.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud;

import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

import io.reactivex.functions.Consumer;

import java.util.List;

abstract class RemoteStoreBaseList<T> implements DataStore<T> {

    private final LocalStore<T> dataStoreDisk;

    RemoteStoreBaseList(LocalStore<T> dataStoreDisk) {
        this.dataStoreDisk = dataStoreDisk;
    }

    /**
     * Consumer for whole lists, meant for doOnSuccess. The local store's putList decides whether
     * its earlier contents are replaced.
     */
    Consumer<List<T>> saveItems() {
        return dataStoreDisk::putList;
    }

    Consumer<T> saveItem() {
        return dataStoreDisk::putItem;
    }

}
