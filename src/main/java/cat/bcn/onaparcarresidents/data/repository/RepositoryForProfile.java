/*
 * Reads and saves the user profile through StoreFactoryForProfile's single-entity stores. item()
 * uses the store the factory picks, which is memory when it holds data and disk otherwise, and
 * maps the response to a core Profile. item(entity) hands a new response to the disk store.
 */
package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForProfile;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.StoreFactoryForProfile;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

import io.reactivex.Single;

/**
 * {@link RepositorySingle} para la recuperación de los datos del perfil
 */
public class RepositoryForProfile extends BaseRepositorySingle<ResponseProfile>
        implements RepositorySingle<ResponseProfile, Profile> {

    /**
     * Constructor
     */
    public RepositoryForProfile() {
        super(StoreFactoryForProfile.get());
    }

    @Override
    public void clear() {
        storeFactory.getDiskStore().clear();
    }

    @Override
    public void setHasCache() {
        // StoreFactoryForProfile.setHasCache does nothing, so this call has no effect on which
        // store is chosen.
        storeFactory.setHasCache();
    }

    @Override
    public Single<Profile> item() {
        // The store is picked at call time. When the memory store is empty the disk store is used,
        // and never a remote one.
        final DataStoreSingle<ResponseProfile> dataStore = storeFactory.getBestStore();
        return dataStore.entity()
                .map(new MapperForProfile().applyItem());
    }

    @Override
    public void item(final ResponseProfile entity) {
        final LocalStoreSingle<ResponseProfile> disk = storeFactory.getDiskStore();
        // Writes always go to the disk store.
        disk.putItem(entity);
    }

}
