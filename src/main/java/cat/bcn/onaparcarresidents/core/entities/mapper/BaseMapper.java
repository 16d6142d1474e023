/*
 * Base for one-way converters from a data-layer object to a core object, exposing the conversion
 * as an RxJava Function.
 */
package cat.bcn.onaparcarresidents.core.entities.mapper;

import io.reactivex.functions.Function;

public abstract class BaseMapper<DataEntity, CoreEntity>
{
    public abstract CoreEntity transform(DataEntity data) throws Exception;

    public Function<DataEntity, CoreEntity> applyItem()
    {
        return this::transform;
    }
}
