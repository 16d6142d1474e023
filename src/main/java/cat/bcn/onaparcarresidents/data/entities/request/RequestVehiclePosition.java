package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for saving where a vehicle is parked</p>
 */
public class RequestVehiclePosition {
    @SerializedName("VehicleId")
    private final int id;
    @SerializedName("Latitude")
    private final double latitude;
    @SerializedName("Longitude")
    private final double longitude;

    public RequestVehiclePosition(int id, double latitude, double longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
