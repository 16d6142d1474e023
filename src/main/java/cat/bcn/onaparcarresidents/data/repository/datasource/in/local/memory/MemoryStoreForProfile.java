/*
 * Caches a single profile in memory as a process-wide singleton. putItem overwrites the one cached
 * value and clear sets it to null. After clear, entity() errors with ExceptionItemNotFound and
 * hasItems() returns false.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;

import io.reactivex.Single;

/**
 * This class is a repository used as a memory cache
 */
public class MemoryStoreForProfile extends MemoryStoreBase<ResponseProfile> {
    private static MemoryStoreBase<ResponseProfile> instance;

    private MemoryStoreForProfile() {}

    public static MemoryStoreBase<ResponseProfile> get() {
        if (instance == null) instance = new MemoryStoreForProfile();
        return instance;
    }

    @Override
    public Single<ResponseProfile> entity() {
        return createItemFrom();
    }

    @Override
    public void putItem(ResponseProfile item) {
        // Passing null here has the same effect as clear().
        cachedItem = item;
    }

    @Override
    public boolean hasItems() {
        return cachedItem != null;
    }

    @Override
    public void clear() {
        cachedItem = null;
    }
}
