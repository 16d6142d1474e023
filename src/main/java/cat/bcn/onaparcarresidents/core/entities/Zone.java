/*
 * Immutable zone description: an id, a name, a color string, a center Point and a list of Points,
 * all fixed by the constructor.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.List;

public class Zone {
    /**
     * Boxed Integer, so the id may be null.
     */
    private final Integer id;
    private final String name;
    private final String color;
    private final Point center;
    /**
     * The list is stored and returned by reference, so the caller can still change the points
     * after construction.
     */
    private final List<Point> points;

    public Zone(Integer id, String name, String color, Point center, List<Point> points){
        this.id = id;
        this.name = name;
        this.color = color;
        this.center = center;
        this.points = points;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public Point getCenter() {
        return center;
    }

    public List<Point> getPoints() {
        return points;
    }


}
