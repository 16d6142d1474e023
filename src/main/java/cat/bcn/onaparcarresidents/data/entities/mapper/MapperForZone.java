/*
 * Converts a ResponseZone into a core Zone, with its centre as a Point and its polygon vertices as
 * a list of Points; a null zone gives null.
 */
package cat.bcn.onaparcarresidents.data.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Point;
import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponsePolygon;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;

import java.util.List;

/**
 * <p>Class to convert one entity of type {@link ResponseZone} to an entity of type {@link Zone}</p>
 */
public class MapperForZone extends BaseMapperList<ResponseZone, Zone> {
    @Override
    public Zone transform(ResponseZone item) throws Exception {
        if (item != null) {
            Point point = new Point(item.getCenterLatitude(), item.getCenterLongitude());
            // Calls the list-taking transform inherited from BaseMapperList on a fresh inner
            // MapperForPolygon to get the vertex Points.
            List<Point> listPoint = new MapperForPolygon().transform(item.getPolygons());
            return new Zone(item.getId(), item.getCode(), item.getColor(), point, listPoint);
        }
        return null;
    }
    /**
     * Inner helper that maps one polygon vertex to a Point, or gives null for a null vertex.
     */
    private class MapperForPolygon extends BaseMapperList<ResponsePolygon, Point> {
        @Override
        public Point transform(ResponsePolygon item) {
            return item != null ? new Point(item.getLatitude(), item.getLongitude()) : null;
        }
    }
}
