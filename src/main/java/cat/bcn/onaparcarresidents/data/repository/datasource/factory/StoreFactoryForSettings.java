/*
 * Chooses where settings are read from, as a lazily created singleton with one refresh flag shared
 * by every caller. While the flag is clear, getBestStore tries memory, then disk, then the remote
 * store. Once shouldRefresh() sets the flag, the remote store is returned until setHasCache()
 * clears it. Writes go through getDiskStore.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactorySingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud.RemoteStoreForSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForSettings;

public class StoreFactoryForSettings implements StoreFactorySingle<ResponseSettings> {

	private static StoreFactoryForSettings instance;

	/**
	 * Starts false, so the first reads prefer local data.
	 */
	private boolean shouldRefresh = false;

	private StoreFactoryForSettings() {}

	public static StoreFactorySingle<ResponseSettings> get() {
		if (instance == null) instance = new StoreFactoryForSettings();
		return instance;
	}

	@Override
	public void setHasCache() {
		shouldRefresh = false;
	}

	@Override
	public void shouldRefresh() {
		shouldRefresh = true;
	}

	@Override
	public DataStoreSingle<ResponseSettings> getBestStore() {
		// Example: with the flag false, memory empty and disk holding items, the disk store is
		// returned. With the flag true, the remote store is returned even when both local stores
		// hold data.
		if (!shouldRefresh) {
			LocalStoreSingle<ResponseSettings> disk = DiskStoreForSettings.get();
			LocalStoreSingle<ResponseSettings> memory = MemoryStoreForSettings.get();

			// first try cache
			if (memory.hasItems()) return memory;
			// then try disk
			if (disk.hasItems()) return disk;
			// not cache nor disk... goes to network
			return RemoteStoreForSettings.get();
		}
		// if has dirty data goes to network
		else return RemoteStoreForSettings.get();
	}

	@Override
	public LocalStoreSingle<ResponseSettings> getDiskStore() {
		return DiskStoreForSettings.get();
	}

}
