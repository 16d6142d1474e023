package cat.bcn.onaparcarresidents.ui.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.ui.entities.App;

/**
 * Mapper to get the data that will appear on the UI for the App.
 */
public class MapperForApp extends BaseMapper<ServiceApp, App> {
    @Override
    public App transform(ServiceApp entity) {
        // Null input maps to null, which the list transform drops. The selected flag becomes the
        // toggle state.
        if(entity != null){
            App uiEntity = new App(entity.getId(), entity.getName(), entity.getDescription(), entity.getIconURL());
            uiEntity.setToggle(entity.isSelected());
            return uiEntity;
        }
        return null;
    }
}
