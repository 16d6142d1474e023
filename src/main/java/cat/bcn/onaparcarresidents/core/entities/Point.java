package cat.bcn.onaparcarresidents.core.entities;

/**
 * Immutable geographic point. Boxed arguments are unboxed on construction, so a null coordinate
 * throws NullPointerException at the caller.
 */
public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
