/*
 * Maps a ResponseServiceApp to a core ServiceApp by passing seven values by position to its
 * constructor, so their order must match that constructor; a null input gives null.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;

public class MapperForService extends BaseMapperList<ResponseServiceApp, ServiceApp> {
    @Override
    public ServiceApp transform(ResponseServiceApp item) {
        return item != null ? new ServiceApp(
                item.getId(), item.getName(), item.getDescription(),
                item.getIconURL(), item.getUrlGooglePlay(), item.getAndroidPackage(),
                item.isSelected()) : null;
    }
}
