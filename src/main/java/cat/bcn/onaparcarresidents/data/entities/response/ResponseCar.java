/*
 * Describes one vehicle as the server sends it: Gson maps the annotated keys onto private fields
 * and builds any nested ActiveTicket object as a ResponseTicketActive. Every field is boxed or a
 * reference, so a key absent from the reply stays null.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseCar {
    @SerializedName("VehicleId")
    private Integer carId;

    @SerializedName("Alias")
    private String alias;

    @SerializedName("PlateNumber")
    private String plate;

    @SerializedName("ZoneId")
    private Integer zoneId;

    @SerializedName("ImageURL")
    private String imageURL;

    /**
     * Marked transient, so Gson's default exclusion skips it in both directions despite the
     * SerializedName; its value comes only from setNotification.
     */
    @SerializedName("Notification")
    private transient String notification;

    /**
     * Latitude and longitude are separate boxed Doubles; either can be null on its own, so check
     * both before using them as a position.
     */
    @SerializedName("Latitude")
    private Double latitude;

    @SerializedName("Longitude")
    private Double longitude;

    @SerializedName("Preferred")
    private Boolean preferred;

    @SerializedName("VehicleStatusId")
    private Integer status;

    /**
     * Nested JSON object deserialized into ResponseTicketActive; null when the reply has no
     * ActiveTicket key.
     */
    @SerializedName("ActiveTicket")
    private ResponseTicketActive ticketActive;

    public ResponseCar() {
    }

    public Integer getCarId() {
        return carId;
    }

    public String getAlias() {
        return alias;
    }

    public String getPlate() {
        return plate;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNotification() {
        return notification;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Boolean getPreferred() {
        return preferred;
    }

    public Integer getStatus() {
        return status;
    }

    public ResponseTicketActive getTicketActive() {
        return ticketActive;
    }

    public void setCarId(Integer carId) {
        this.carId = carId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPreferred(Boolean preferred) {
        this.preferred = preferred;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTicketActive(ResponseTicketActive ticketActive) {
        this.ticketActive = ticketActive;
    }
}
