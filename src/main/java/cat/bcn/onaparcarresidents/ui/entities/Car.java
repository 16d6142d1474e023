/*
 * Holds one car for the UI. Id, zone, alias and plate are fixed at construction. Message, image,
 * position, ticket dates, favorite and enabled are filled in afterwards through setters, as
 * MapperForCar does from a core Vehicle. Unset object fields stay null and unset flags stay false.
 */
package cat.bcn.onaparcarresidents.ui.entities;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

/**
 * UI entity Car.
 */
public class Car {
    private final int id;
    private final int zone;
    private final String alias;
    private final String plate;
    /**
     * Optional fields. MapperForCar leaves them null when the source has no value, and sets the
     * three dates together or not at all.
     */
    private String message;
    private String image;
    private LatLng position;
    private Date datePurchase;
    private Date dateStart;
    private Date dateEnd;
    private boolean favorite;
    private boolean enabled;

    public Car(int id, int zone, String alias, String plate){
        this.id = id;
        this.zone = zone;
        this.alias = alias;
        this.plate = plate;
    }

    public int getId(){return id;}

    public int getZone() {
        return zone;
    }

    public String getAlias() {
        return alias;
    }

    public String getPlate() {
        return plate;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public LatLng getPosition() {
        return position;
    }

    public Date getDatePurchase() {
        return datePurchase;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setDatePurchase(Date datePurchase) {
        this.datePurchase = datePurchase;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * State codes compared against a vehicle's state number. As compile-time constants they can
     * serve as switch case labels in MapperForCar.
     */
    public class State{
        public static final int DISABLED = 0;
        public static final int ENABLED = 1;
    }

    /**
     * Shared key string for the car id, so callers use one spelling.
     */
    public class Key{
        public static final String ID = "id";
    }
}
