package cat.bcn.onaparcarresidents.core.entities;

/**
 * Complaint that can be cancelled: the plate of the vehicle and the amount to pay.
 */
public class Complaint {
    private final String plate;
    private final double amount;

    public Complaint(String plate, double amount) {
        this.plate = plate;
        this.amount = amount;
    }

    public String getPlate() {
        return plate;
    }

    public double getAmount() {
        return amount;
    }
}
