/*
 * Holds the server's summary of a parking checkout: vehicle and zone, the dates the user asked for
 * beside the effective dates, parking times, base price, total, a list of price modifiers and the
 * cancellation state. Gson creates it through the no-argument constructor, so field initializers
 * run before JSON values are copied in. The getters and setters only read and write the fields.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseCheckout {

    @SerializedName("Identification")
    private String identification;

    @SerializedName("ConfigurationName")
    private String configurationName;

    @SerializedName("VehicleName")
    private String vehicleName;

    @SerializedName("PlateNumber")
    private String vehiclePlate;

    @SerializedName("ZoneCode")
    private String zoneCode;

    @SerializedName("ZoneId")
    private Integer zoneId;

    /**
     * User dates and effective dates are separate pairs of raw strings copied from the JSON;
     * nothing here parses or compares them.
     */
    @SerializedName("UserStartDate")
    private String userDateStart;

    @SerializedName("UserEndDate")
    private String userDateEnd;

    @SerializedName("EffectiveStartDate")
    private String effectiveDateStart;

    @SerializedName("EffectiveEndDate")
    private String effectiveDateEnd;

    /**
     * ParkingTime and ParkingTimeHoliday arrive as separate boxed keys, so either can be null
     * while the other is set.
     */
    @SerializedName("ParkingTime")
    private Integer parkingTime;

    @SerializedName("ParkingTimeHoliday")
    private Integer parkingTimeHoliday;

    /**
     * BasePrice and TotalAmount are stored as sent; this class does not derive the total from the
     * base price and modifiers, so the two are never checked against each other.
     */
    @SerializedName("BasePrice")
    private Double basePrice;

    @SerializedName("TotalAmount")
    private Double totalAmount;

    /**
     * Starts as an empty list, so a reply without a Modifiers key still yields a list to iterate;
     * an explicit JSON null or setModifiers(null) replaces it with null.
     */
    @SerializedName("Modifiers")
    private List<ResponseModifier> modifiers = new ArrayList<>();

    /**
     * Boxed Boolean: a missing IsCancelled key leaves null, so test it with Boolean.TRUE.equals
     * rather than unboxing.
     */
    @SerializedName("IsCancelled")
    private Boolean cancelled;

    /**
     * Raw string filled independently of cancelled; nothing here keeps the two consistent.
     */
    @SerializedName("CancellationDate")
    private String dateCancellation;

    public ResponseCheckout() {}

    public void setParkingTime(Integer parkingTime) {
        this.parkingTime = parkingTime;
    }

    public void setParkingTimeHoliday(Integer parkingTimeHoliday) {
        this.parkingTimeHoliday = parkingTimeHoliday;
    }

    public void setUserDateStart(String userDateStart) {
        this.userDateStart = userDateStart;
    }

    public void setUserDateEnd(String userDateEnd) {
        this.userDateEnd = userDateEnd;
    }

    public void setEffectiveDateStart(String effectiveDateStart) {
        this.effectiveDateStart = effectiveDateStart;
    }

    public void setEffectiveDateEnd(String effectiveDateEnd) {
        this.effectiveDateEnd = effectiveDateEnd;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public void setVehiclePlate(String vehiclePlate) {
        this.vehiclePlate = vehiclePlate;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public void setConfigurationName(String configurationName) {
        this.configurationName = configurationName;
    }

    public void setBasePrice(Double basePrice) {
        this.basePrice = basePrice;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getModifiers.
     */
    public void setModifiers(List<ResponseModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setDateCancellation(String dateCancellation) {
        this.dateCancellation = dateCancellation;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public Integer getParkingTimeHoliday() {
        return parkingTimeHoliday;
    }

    public String getUserDateStart() {
        return userDateStart;
    }

    public String getUserDateEnd() {
        return userDateEnd;
    }

    public String getEffectiveDateStart() {
        return effectiveDateStart;
    }

    public String getEffectiveDateEnd() {
        return effectiveDateEnd;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehiclePlate() {
        return vehiclePlate;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public Double getBasePrice() {
        return basePrice;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public String getIdentification() {
        return identification;
    }

    public List<ResponseModifier> getModifiers() {
        return modifiers;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public String getDateCancellation() {
        return dateCancellation;
    }
}
