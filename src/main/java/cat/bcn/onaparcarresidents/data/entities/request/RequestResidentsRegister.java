/*
 * Vehicle-registration request body that Gson writes as a Locale string plus a nested Vehicle
 * object built from a RequestVehicleRegister.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for registering vehicle</p>
 */
public class RequestResidentsRegister {
    @SerializedName("Vehicle")
    private final RequestVehicleRegister vehicle;
    @SerializedName("Locale")
    private final String locale;

    /**
     * Takes the locale first and the vehicle second, though the fields are declared in the other
     * order.
     */
    public RequestResidentsRegister(String locale, RequestVehicleRegister vehicle) {
        this.vehicle = vehicle;
        this.locale = locale;
    }

    @SuppressWarnings("unused")
    public RequestVehicleRegister getVehicle() {
        return vehicle;
    }

    @SuppressWarnings("unused")
    public String getLocale() {
        return locale;
    }
}
