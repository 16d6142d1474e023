/*
 * Reads and saves settings through StoreFactoryForSettings. item() lets the factory choose memory,
 * disk or the remote store, based on its refresh flag and on what is cached, then maps the
 * response to a core Settings. shouldRefresh() from the base class forces the next choice to be
 * remote, and setHasCache() clears that again.
 */
package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForPreferences;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.DataStoreSingle;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.StoreFactoryForSettings;
import cat.bcn.onaparcarresidents.data.repository.datasource.in.local.LocalStoreSingle;

import io.reactivex.Single;

/**
 * {@link RepositorySingle} para la recuperación de los datos de las configuración
 */
public class RepositoryForSettings extends BaseRepositorySingle<ResponseSettings>
        implements RepositorySingle<ResponseSettings, Settings> {

    /**
     * Constructor
     */
    public RepositoryForSettings() {
        super(StoreFactoryForSettings.get());
    }

    @Override
    public void clear() {
        storeFactory.getDiskStore().clear();
    }

    @Override
    public void setHasCache() {
        // Resets the factory's refresh flag, so later item() calls go back to memory or disk when
        // those stores hold data.
        storeFactory.setHasCache();
    }

    @Override
    public Single<Settings> item() {
        final DataStoreSingle<ResponseSettings> dataStore = storeFactory.getBestStore();
        return dataStore.entity()
                .map(new MapperForPreferences().applyItem());
    }

    @Override
    public void item(final ResponseSettings entity) {
        // Saved responses go to the disk store, which getBestStore checks after memory.
        final LocalStoreSingle<ResponseSettings> disk = storeFactory.getDiskStore();
        disk.putItem(entity);
    }

}
