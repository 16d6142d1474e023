/*
 * Extends DataStoreSingle with the write, presence check and clearing needed by a local cache
 * holding one value.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local;

import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;

public interface LocalStoreSingle<E> extends DataStoreSingle<E> {
    void putItem(E item);

    boolean hasItems();

    void clear();
}
