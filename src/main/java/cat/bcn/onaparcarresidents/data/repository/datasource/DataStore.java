package cat.bcn.onaparcarresidents.data.repository.datasource;

import io.reactivex.Single;

import java.util.List;

/**
 * Common read interface of the memory, disk and remote stores. Callers cannot tell which one
 * answered.
 */
public interface DataStore<E> {

    /**
     * Retornar la lista de datos
     * @return Retorna el {@link Single}
     */
    Single<List<E>> entityList();

    /**
     * Retornar los datos de un item
     * @param itemId Identificador del item que queremos
     * @return Retorna el {@link Single}
     */
    Single<E> entityDetails(final int itemId);

}
