/*
 * Vehicle record whose car and zone ids are fixed at construction, while the other fields are
 * mutable. Those fields are alias, plate, image, message, location point, ticket start, end and
 * purchase dates, favorite flag and state. Lombok's @Setter generates a setter for each annotated
 * field at compile time, while the getters are written out by hand.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;

import lombok.Setter;

public class Vehicle {
    private final int idCar;
    private final int idZone;

    /**
     * Reference fields start as null, favorite starts false and state starts at 0 until set.
     */
    @Setter
    private String alias;
    @Setter
    private String plate;
    @Setter
    private String image;
    @Setter
    private String message;
    @Setter
    private Point point;
    @Setter
    private Date ticketDateStart;
    @Setter
    private Date ticketDateEnd;
    @Setter
    private Date ticketPurchase;
    @Setter
    private boolean favorite;
    @Setter
    private int state;

    public Vehicle(int idCar, int idZone){
        this.idCar = idCar;
        this.idZone = idZone;
    }

    public int getIdCar() {
        return idCar;
    }

    public int getIdZone() {
        return idZone;
    }

    public String getAlias() {
        return alias;
    }

    public String getPlate() {
        return plate;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }

    public Point getPoint() {
        return point;
    }

    public Date getTicketDateStart() {
        return ticketDateStart;
    }

    public Date getTicketDateEnd() {
        return ticketDateEnd;
    }

    public Date getTicketPurchase() {
        return ticketPurchase;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getState() {
        return state;
    }

    /**
     * String constants grouped under an inner class; being compile-time constants they can be read
     * as Vehicle.Key.ALIAS without any instance.
     */
    public class Key {
        public static final String ALIAS = "alias";
        public static final String PLATE = "plate";
        public static final String ID = "id";

        public static final String DATE_START = "date_stat";
        public static final String DATE_FINISH = "date_finish";
        public static final String DATE_PURCHASE = "date_purchase";
    }
}
