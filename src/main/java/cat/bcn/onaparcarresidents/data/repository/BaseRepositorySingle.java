package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactorySingle;

import io.reactivex.functions.Action;

/**
 * BaseRepository whit common function
 * @param <DataEntity> Entidades base del repositorio {@link DataEntity}
 */
public abstract class BaseRepositorySingle<DataEntity> {

    /**
     * Set once in the constructor. hasCache() hands out its setHasCache as an Action, so a stream
     * callback can clear the refresh flag.
     */
    final StoreFactorySingle<DataEntity> storeFactory;

    /**
     * Constructor
     * @param storeFactory Contiene las fuentes de datos
     */
    BaseRepositorySingle(StoreFactorySingle<DataEntity> storeFactory) {
        this.storeFactory = storeFactory;
    }

    /**
     * Marcamos que deberá traer datos de la nube porque se deben refrescar
     */
    public void shouldRefresh() { storeFactory.shouldRefresh(); }

    /**
     * Indica si ha recuperado datos de la caché
     * @return Retorna un {@link Action}
     */
    Action hasCache() { return storeFactory::setHasCache; }

}
