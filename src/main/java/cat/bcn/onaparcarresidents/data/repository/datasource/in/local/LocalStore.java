/*
 * Extends DataStore with the writes, presence check, clearing and counting that a local cache of a
 * list-type entity has to support.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;

import java.util.List;

public interface LocalStore<E> extends DataStore<E> {
    void putList(List<E> remoteList);
    void putItem(E remoteItem);
    boolean hasItems();
    void clear();
    QueryCount getCount();
}
