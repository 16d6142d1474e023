/*
 * Request body that marks or unmarks a vehicle as preferred, sent by Gson as a VehicleId plus a
 * Preferred boolean; both values are fixed at construction.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for updating vehicle as preferred</p>
 */
public class RequestVehiclePreferred {
    @SerializedName("VehicleId")
    private final int id;
    @SerializedName("Preferred")
    private final boolean preferred;

    public RequestVehiclePreferred(int id, boolean preferred) {
        this.id = id;
        this.preferred = preferred;
    }

    @SuppressWarnings("unused")
    public int getId() {
        return id;
    }

    @SuppressWarnings("unused")
    public boolean isPreferred() {
        return preferred;
    }
}
