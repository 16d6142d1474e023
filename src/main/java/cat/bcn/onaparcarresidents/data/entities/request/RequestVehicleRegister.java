/*
 * Vehicle details sent on registration, with alias, plate number and image data fixed at
 * construction. It is also the object nested under Vehicle in the residents registration request.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for registering vehicle</p>
 */
public class RequestVehicleRegister {
    @SerializedName("Alias")
    private final String alias;
    @SerializedName("PlateNumber")
    private final String plate;
    @SerializedName("ImageData")
    private final String image;

    public RequestVehicleRegister(String alias, String plate, String image) {
        this.alias = alias;
        this.plate = plate;
        this.image = image;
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
}
