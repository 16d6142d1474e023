package cat.bcn.onaparcarresidents.ui.entities.mapper;

import android.net.Uri;

import cat.bcn.onaparcarresidents.core.entities.Procedure;
import cat.bcn.onaparcarresidents.ui.entities.Request;

/**
 * Mapper to get the data that will appear on the UI for the Request.
 */
public class MapperForRequest extends BaseMapper<Procedure, Request> {
    @Override
    public Request transform(Procedure entity) {
        // Null maps to null and is dropped by the list transform. The link text is turned into a
        // Uri with Uri.parse.
        if(entity != null)
            return new Request(entity.getTitle(), Uri.parse(entity.getLink()));
        return null;
    }
}
