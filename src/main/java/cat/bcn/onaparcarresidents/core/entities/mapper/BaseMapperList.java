/*
 * Adds whole-collection conversion on top of the single-item mapper, so a list can be mapped in
 * one RxJava map step.
 */
package cat.bcn.onaparcarresidents.core.entities.mapper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseMapperList<DataEntity, CoreEntity> extends BaseMapper<DataEntity, CoreEntity>
{
    /**
     * Converts elements in iteration order and drops null results, so 3 inputs where one maps to
     * null give 2 items; an exception from any single item aborts the whole call.
     */
    public List<CoreEntity> transform(Collection<DataEntity> data) throws Exception
    {
        final List<CoreEntity> items = new ArrayList<>();

        for (DataEntity entity : data)
        {
            final CoreEntity item = transform(entity);

            if (item != null)
                items.add(item);
        }

        return items;
    }

    /**
     * The method reference resolves to the collection overload, because a List argument fits
     * Collection<DataEntity> and not DataEntity.
     */
    public Function<List<DataEntity>, List<CoreEntity>> applyList()
    {
        return this::transform;
    }
}
