/*
 * Declares a factory for one entity type that hands out a list-capable DataStore or its
 * LocalStore, and takes cache and refresh signals.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory.base;

import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;

public interface StoreFactory<T> {
    DataStore<T> getBestStore();

    void setHasCache();

    void shouldRefresh();

    LocalStore<T> getDiskStore();
}
