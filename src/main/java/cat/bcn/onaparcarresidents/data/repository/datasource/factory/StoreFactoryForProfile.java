/*
 * Supplies the profile stores as a lazily created singleton. getBestStore picks the memory store
 * when it has data and the disk store otherwise, and never a remote one. The refresh and cache
 * methods do nothing, so no outside call changes that choice.
 */
package cat.bcn.onaparcarresidents.data.repository.datasource.factory;

import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactorySingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.disk.DiskStoreForProfile;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.memory.MemoryStoreForProfile;

public class StoreFactoryForProfile implements StoreFactorySingle<ResponseProfile> {

  private static StoreFactorySingle<ResponseProfile> instance;

  private StoreFactoryForProfile() {
  }

  public static StoreFactorySingle<ResponseProfile> get() {
    // Created on the first call, and later calls reuse the same instance.
    if (instance == null) instance = new StoreFactoryForProfile();
    return instance;
  }

  @Override
  public void shouldRefresh() {
    // Not used for this case
  }

  @Override
  public void setHasCache() {
    // Not used for this case
  }

  @Override
  public DataStoreSingle<ResponseProfile> getBestStore() {
    // Both stores are looked up on each call. Disk is returned even when it is empty, so callers
    // then get whatever the disk store emits.
    LocalStoreSingle<ResponseProfile> disk = DiskStoreForProfile.get();
    LocalStoreSingle<ResponseProfile> memory = MemoryStoreForProfile.get();

    // cache first
    if (memory.hasItems()) return memory;
    // otherwise disk
    return disk;
  }

  @Override
  public LocalStoreSingle<ResponseProfile> getDiskStore() {
    return DiskStoreForProfile.get();
  }
}
