/*
 * Stores the user profile as one entry under the "profile" key in the shared "Residents" book.
 * Every write goes to the memory store first and then to disk, and reads go through the base
 * class, which fills memory on a hit.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForProfile;

import io.paperdb.Paper;
import io.reactivex.Single;

import java.util.List;

public class DiskStoreForProfile extends DiskStoreBase<ResponseProfile> {

    /**
     * The book name comes from the base TAG, so this key lives in the same book as the settings
     * key and has to stay distinct from it.
     */
    private static final String KEY = "profile";

    private static LocalStoreSingle<ResponseProfile> instance;

    private DiskStoreForProfile() {
        super(MemoryStoreForProfile.get());
    }

    public static LocalStoreSingle<ResponseProfile> get() {
        if (instance == null) {
            instance = new DiskStoreForProfile();
        }

        return instance;
    }

    @Override public Single<ResponseProfile> entity() {
        return createItemFrom();
    }

    @Override public void putItem(ResponseProfile profile) {
        dataStoreMemory.putItem(profile);
        // Overwrites any earlier profile, because only one key is ever used.
        Paper.book(TAG).write(KEY, profile);
    }

    /**
     * Scans the book's keys, since the book also holds other entries such as the settings, so a
     * plain key count would not show whether a profile is stored.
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
        // Deletes only this key and not the whole book, so any other entry in the shared book
        // survives.
        Paper.book(TAG).delete(KEY);
    }

    @Override protected ResponseProfile getItem() {
        return Paper.book(TAG).read(KEY);
    }

}
