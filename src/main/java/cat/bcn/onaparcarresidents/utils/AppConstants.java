/*
 * Application-wide constants: language codes, input limits, date patterns, location update
 * intervals, map zoom, network timeouts and storage names.
 */
package cat.bcn.onaparcarresidents.utils;

public class AppConstants {

    static final String TAG = "DOONAMIS";
    /**
     * 5000 ms is five seconds.
     */
    public static final float SPLASH_TIMEOUT = 5000; //Milliseconds

    public static final String CAT = "ca";
    public static final String ESP = "es";

    public static final int MAX_PLATE = 10;
    public static final int ATTACH_IMAGE_MAX_SIZE_PX = 2000000; //pixels
    public static final String DATE_PATTERN_SIMPLE = "dd/MM/yyyy";
    /**
     * The quoted T is a literal separator. The pattern carries no time zone, so parsing uses the
     * zone of the formatter.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * 1000 * 60 = 60000 ms, and 1000 * 30 below is 30000 ms.
     */
    public static final long UPDATE_INTERVAL = 1000 * 60; // every minute.
    public static final long FASTEST_UPDATE_INTERVAL = 1000 * 30; // every 30 seconds
    public static final int DEFAULT_ZOOM = 15;

    public static final String URL_GOOGLE = "https://maps.googleapis.com/maps/api/";
    public static final int TIMEOUT_CONNECTION = 20; //Seconds
    public static final int TIMEOUT_CONNECTION_LONGER = 60; //Seconds
    public static final int TIMEOUT_READ = 90;

    public static final int APP_ID = 1;
    public static final String DATA = "residents.data";
}
