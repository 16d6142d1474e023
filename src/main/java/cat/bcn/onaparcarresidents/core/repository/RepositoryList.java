/*
 * Cached list repository contract: reads core items reactively, accepts data-layer items to store,
 * and exposes cache flags and clearing.
 */
package cat.bcn.onaparcarresidents.core.repository;

import io.reactivex.Single;

import java.util.List;

public interface RepositoryList<DataEntity, CoreEntity>
{
    Single<List<CoreEntity>> items();
    Single<CoreEntity> item(int position);
    Single<QueryCount> count();
    void items(List<DataEntity> items);
    void item(DataEntity item);

    void setHasCache();
    void shouldRefresh();
    void clear();
}
