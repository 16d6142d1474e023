/*
 * Immutable record of a car id, its plate and a date kept as a string, all set once by the
 * constructor and only read afterwards.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class Alarm {
    private final int idCar;
    private final String plate;
    private final String date;

    public Alarm(int idCar, String plate, String date) {
        this.idCar = idCar;
        this.plate = plate;
        this.date = date;
    }

    public int getIdCar() {
        return idCar;
    }

    public String getPlate() {
        return plate;
    }

    public String getDate() {
        return date;
    }
}
