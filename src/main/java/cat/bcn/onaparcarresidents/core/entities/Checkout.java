/*
 * Mutable checkout record filled field by field through setters. It holds the identification,
 * vehicle name and plate, zone, tariff, start and end dates, parking times, base price, total
 * amount, a list of Modifier entries and an optional cancellation date. Nothing is computed here:
 * the amounts and modifiers are stored exactly as given. Any relation between base price,
 * modifiers and total must be kept by whoever fills the object. Every field starts as null.
 */
package cat.bcn.onaparcarresidents.core.entities;

import java.util.Date;
import java.util.List;

public class Checkout {
    private String identification;
    /**
     * Boxed Integer, so an unset time stays null rather than zero.
     */
    private Integer parkingTime;
    /**
     * Holiday parking time is held apart from the ordinary parking time.
     */
    private Integer parkingTimeHoliday;

    private Date dateStart;
    private Date dateEnd;

    private String vehicleName;
    private String vehiclePlate;

    private String zone;
    private String tariff;

    private Double amountTotal;
    private Double basePrice;

    /**
     * Kept by reference: the setter stores the caller's list and the getter returns that same
     * list, so later changes to it show through here.
     */
    private List<Modifier> modifiers;
    /**
     * Null unless setDateCancellation has been called.
     */
    private Date dateCancellation;

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setParkingTime(Integer parkingTime) {
        this.parkingTime = parkingTime;
    }

    public void setParkingTimeHoliday(Integer parkingTimeHoliday) {
        this.parkingTimeHoliday = parkingTimeHoliday;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public void setTariff(String tariff) {
        this.tariff = tariff;
    }

    public void setAmountTotal(Double amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setModifiers(List<Modifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setDateCancellation(Date dateCancellation) {
        this.dateCancellation = dateCancellation;
    }

    public String getIdentification() {
        return identification;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public Integer getParkingTimeHoliday() {
        return parkingTimeHoliday;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public String getZone() {
        return zone;
    }

    public String getTariff() {
        return tariff;
    }

    public Double getAmountTotal() {
        return amountTotal;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public List<Modifier> getModifiers() {
        return modifiers;
    }

    public Date getDateCancellation() {
        return dateCancellation;
    }
}
