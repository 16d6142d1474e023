package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request with a vehicle identifier</p>
 */
public class RequestVehicleId {
    /**
     * Body is a single "VehicleId" field.
     */
    @SerializedName("VehicleId")
    private final int id;

    public RequestVehicleId(int id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public int getId() {
        return id;
    }
}
