/*
 * Single-object counterpart of the list repository: reactive read, store, cache flags and clear.
 */
package cat.bcn.onaparcarresidents.core.repository;

import io.reactivex.Single;

public interface RepositorySingle<DataEntity, CoreEntity>
{
    Single<CoreEntity> item();
    void item(DataEntity item);

    void setHasCache();
    void shouldRefresh();
    void clear();
}
