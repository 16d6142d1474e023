/*
 * Declares a factory for one single-value entity type that hands out a DataStoreSingle or its
 * LocalStoreSingle, and takes cache and refresh signals.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory.base;

import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

public interface StoreFactorySingle<T> {
    DataStoreSingle<T> getBestStore();

    void setHasCache();

    void shouldRefresh();

    LocalStoreSingle<T> getDiskStore();
}
