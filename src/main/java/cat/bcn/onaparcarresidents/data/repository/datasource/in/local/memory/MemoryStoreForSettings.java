/*
 * Caches a single settings object in memory as a process-wide singleton. putItem overwrites the
 * one value and clear nulls it. While the value is null, entity() errors with
 * ExceptionItemNotFound and hasItems() is false.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;

import io.reactivex.Single;

/**
 * This class is a repository used as a memory cache
 */
public class MemoryStoreForSettings extends MemoryStoreBase<ResponseSettings> {
    private static MemoryStoreBase<ResponseSettings> instance;

    private MemoryStoreForSettings() {}

    public static MemoryStoreBase<ResponseSettings> get() {
        if (instance == null) instance = new MemoryStoreForSettings();
        return instance;
    }

    @Override
    public Single<ResponseSettings> entity() {
        return createItemFrom();
    }

    @Override
    public void putItem(ResponseSettings item) {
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
