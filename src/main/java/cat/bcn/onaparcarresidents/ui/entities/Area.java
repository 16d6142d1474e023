/*
 * Map area for the UI: the center and outline points are fixed at construction, while color and
 * name are set later and stay null until their setters run.
 */
package cat.bcn.onaparcarresidents.ui.entities;

import com.google.android.gms.maps.model.LatLng;

/**
 * UI entity Area.
 */
public class Area {
    private String color;
    private String name;
    private final LatLng center;
    private final Iterable<LatLng> points;

    /**
     * Points are kept as the Iterable passed in.
     */
    public Area(LatLng center, Iterable<LatLng> points){
        this.center = center;
        this.points = points;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getCenter(){
        return center;
    }

    public Iterable<LatLng> getPoints() {
        return points;
    }

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
