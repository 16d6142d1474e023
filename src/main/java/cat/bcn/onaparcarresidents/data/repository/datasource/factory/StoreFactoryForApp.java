/*
 * Hands out the stores for services as a lazily created singleton. getBestStore always returns the
 * remote store, and getDiskStore always returns the disk store. The refresh flag is set by
 * shouldRefresh() and cleared by setHasCache(), but the store chosen here does not depend on it.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactory;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.cloud.RemoteStoreForApp;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStore;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForApp;

public class StoreFactoryForApp implements StoreFactory<ResponseServiceApp> {

	private static StoreFactoryForApp instance;

	private boolean shouldRefresh = false;

	private StoreFactoryForApp() {}

	public static StoreFactory<ResponseServiceApp> get() {
		// Created on the first call, and every later call returns the same instance.
		if (instance == null) instance = new StoreFactoryForApp();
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
	public DataStore<ResponseServiceApp> getBestStore() {
		// There is no memory or disk fallback, so every read of the list goes to the remote store.
		return RemoteStoreForApp.get();
	}

	@Override
	public LocalStore<ResponseServiceApp> getDiskStore() {
		return DiskStoreForApp.get();
	}

}
