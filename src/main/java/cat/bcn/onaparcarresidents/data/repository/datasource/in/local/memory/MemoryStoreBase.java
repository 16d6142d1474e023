package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.data.exceptions.ExceptionItemNotFound;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

import io.reactivex.Single;

/**
 * This is merely a memory based local datasource, it works with one item. Hence no details are needed.
 *
 * @param <T> type of data
 */
public abstract class MemoryStoreBase<T> implements LocalStoreSingle<T> {
    T cachedItem;

    MemoryStoreBase() {}

    /**
     * The cache is checked when the Single is subscribed, not when it is built, so a later putItem
     * is still seen. An empty cache fails with ExceptionItemNotFound.
     */
    Single<T> createItemFrom() {
        return Single.create(emitter -> {
            if (cachedItem != null) {
                emitter.onSuccess(cachedItem);
            } else {
                emitter.onError(new ExceptionItemNotFound());
            }
        });
    }
}
