/*
 * Maps each procedure response to a Procedure of title and URL; null responses map to null and the
 * inherited list conversion drops them.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Procedure;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProcedure;

public class MapperForProcedure extends BaseMapperList<ResponseProcedure, Procedure>
{
    @Override
    public Procedure transform(ResponseProcedure response)
    {
        return response != null ? new Procedure(response.getTitle(), response.getUrl()) : null;
    }
}
