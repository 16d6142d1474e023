package cat.bcn.onaparcarresidents.ui.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Mapper to get the data that will appear on the UI for the point.
 */
public class MapperForPoint extends BaseMapper<Point, LatLng> {
    @Override
    public LatLng transform(Point entity) {
        // Null maps to null and is dropped by the list transform. The coordinates are copied
        // unchanged.
        if(entity != null)
            return new LatLng(entity.getLatitude(), entity.getLongitude());
        return null;
    }
}
