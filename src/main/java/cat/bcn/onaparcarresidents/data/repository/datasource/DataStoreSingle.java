package cat.bcn.onaparcarresidents.data.repository.datasource;

import io.reactivex.Single;

/**
 * Like DataStore, but for a source holding one entity, so there is no id.
 */
public interface DataStoreSingle<E> {

    /**
     * Retornar los datos de la entidad
     * @return Retorna el {@link Single}
     */
    Single<E> entity();

}
