package cat.bcn.onaparcarresidents.data.repository;

import cat.bcn.onaparcarresidents.core.repository.QueryCount;
import cat.bcn.onaparcarresidents.data.repository.datasource.factory.base.StoreFactory;

import io.reactivex.Single;

/**
 * BaseRepository whit common functions
 * @param <DataEntity> Entidades base del repositorio {@link DataEntity}
 */
public abstract class BaseRepository<DataEntity> {

    /**
     * Set once in the constructor. Subclasses read it directly to reach the memory, disk or remote
     * stores.
     */
    final StoreFactory<DataEntity> storeFactory;

    /**
     * Constructor
     * @param storeFactory Contiene las fuentes de datos
     */
    BaseRepository(StoreFactory<DataEntity> storeFactory) {
        this.storeFactory = storeFactory;
    }

    /**
     * Marcamos que deberá traer datos de la nube porque se deben refrescar
     */
    public void shouldRefresh() { storeFactory.shouldRefresh(); }

    /**
     * Construir la respuesta para el repositorio. Contiene y/o mapea la información
     * @param count {@link QueryCount}
     * @return Retorna un {@link Single<QueryCount>}
     */
    Single<QueryCount> createSingle(final QueryCount count) {
        // Emits the count it is given, unchanged. The count is computed by the caller before this
        // is called, not when the Single is subscribed.
        return Single.create(emitter -> emitter.onSuccess(count));
    }

}
