/*
 * Stores the downloaded settings as one entry under the "settings" key in the shared "Residents"
 * book. Every write goes to the memory store first and then to disk, and reads go through the base
 * class, which fills memory on a hit.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForSettings;

import io.paperdb.Paper;
import io.reactivex.Single;

import java.util.List;

public class DiskStoreForSettings extends DiskStoreBase<ResponseSettings> {

    /**
     * Shares the "Residents" book with the profile entry, so the key must not clash with
     * "profile".
     */
    private static final String KEY = "settings";

    private static LocalStoreSingle<ResponseSettings> instance;

    private DiskStoreForSettings() {
        super(MemoryStoreForSettings.get());
    }

    public static LocalStoreSingle<ResponseSettings> get() {
        if (instance == null) {
            instance = new DiskStoreForSettings();
        }

        return instance;
    }

    @Override public Single<ResponseSettings> entity() {
        return createItemFrom();
    }

    @Override public void putItem(ResponseSettings settings) {
        dataStoreMemory.putItem(settings);
        // Each save replaces the single stored settings object.
        Paper.book(TAG).write(KEY, settings);
    }

    /**
     * Checks for this exact key because the book also holds other entries, such as the profile.
     */
    @Override public boolean hasItems() {
        List<String> keys = Paper.book(TAG).getAllKeys();
        for (String key : keys) {
            if (key.equals(KEY)) {
                return true;
            }
        }

        return false;
    }

    @Override public void clear() {
        dataStoreMemory.clear();
        // delete removes only the settings key, whereas destroy would also wipe the profile kept
        // in the same book.
        Paper.book(TAG).delete(KEY);
    }

    @Override protected ResponseSettings getItem() {
        return Paper.book(TAG).read(KEY);
    }

}
