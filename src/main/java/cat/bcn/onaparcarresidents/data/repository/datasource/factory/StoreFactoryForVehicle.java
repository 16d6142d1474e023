/*
 * Chooses where vehicle data is read from, as a lazily created singleton that holds a session
 * manager and one refresh flag. With the flag clear, getBestStore prefers memory, then disk, then
 * the remote store. With the flag set, it always returns the remote store. The remote store is
 * obtained with the session manager each time it is chosen.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactory;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud.RemoteStoreForVehicle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForVehicle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForVehicle;

public class StoreFactoryForVehicle implements StoreFactory<ResponseCar> {

	private static StoreFactoryForVehicle instance;

	private boolean shouldRefresh = false;

	/**
	 * Fixed by the first get() call, because the constructor runs only once.
	 */
	private final ManagerSession sessionManager;

	private StoreFactoryForVehicle(ManagerSession managerSession) {
		sessionManager = managerSession;
	}

	public static StoreFactory<ResponseCar> get(ManagerSession manager) {
		// The argument is used only when the instance is first created, and later calls ignore it.
		if (instance == null) instance = new StoreFactoryForVehicle(manager);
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
	public DataStore<ResponseCar> getBestStore() {
		// Example: after shouldRefresh(), a read skips memory and disk even if both hold items,
		// until setHasCache() clears the flag.
		if (!shouldRefresh) {
			LocalStore<ResponseCar> disk = DiskStoreForVehicle.get();
			LocalStore<ResponseCar> memory = MemoryStoreForVehicle.get();

			// first try cache
			if (memory.hasItems()) return memory;
			// then try disk
			if (disk.hasItems()) return disk;
			// not cache nor disk... goes to network
			return RemoteStoreForVehicle.get(sessionManager);
		}
		// if has dirty data goes to network
		else return RemoteStoreForVehicle.get(sessionManager);
	}

	@Override
	public LocalStore<ResponseCar> getDiskStore() {
		return DiskStoreForVehicle.get();
	}

}
