/*
 * Chooses where zone data is read from, as a lazily created singleton with a shared refresh flag.
 * While the flag is clear, getBestStore prefers memory, then disk, then the remote store. Whenever
 * the flag is set, it returns the remote store. getDiskStore is where writes go and where counts
 * are read.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactory;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud.RemoteStoreForZone;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForZones;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForZones;

public class StoreFactoryForZone implements StoreFactory<ResponseZone> {

	private static StoreFactoryForZone instance;

	/**
	 * Set by shouldRefresh() and cleared by setHasCache(). Both act on the one shared instance, so
	 * a refresh request from any caller affects every later read.
	 */
	private boolean shouldRefresh = false;

	private StoreFactoryForZone() {}

	public static StoreFactory<ResponseZone> get() {
		if (instance == null) instance = new StoreFactoryForZone();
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
	public DataStore<ResponseZone> getBestStore() {
		// Example: with the flag clear, memory empty and disk empty, the remote store is returned.
		if (!shouldRefresh) {
			LocalStore<ResponseZone> disk = DiskStoreForZones.get();
			LocalStore<ResponseZone> memory = MemoryStoreForZones.get();

			// first try cache
			if (memory.hasItems()) return memory;
			// then try disk
			if (disk.hasItems()) return disk;
			// not cache nor disk... goes to network
			return RemoteStoreForZone.get();
		}
		// if has dirty data goes to network
		else return RemoteStoreForZone.get();
	}

	@Override
	public LocalStore<ResponseZone> getDiskStore() {
		return DiskStoreForZones.get();
	}

}
