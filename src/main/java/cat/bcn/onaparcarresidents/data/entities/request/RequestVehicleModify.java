/*
 * Vehicle-update request body sending the identifier, alias, image data and preferred flag. All
 * four are set once in the constructor and there are no setters, so an instance does not change
 * after it is built.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for updating vehicle</p>
 */
public class RequestVehicleModify {
    @SerializedName("VehicleId")
    private int id;
    @SerializedName("Alias")
    private String alias;
    @SerializedName("ImageData")
    private String image;
    @SerializedName("Preferred")
    private boolean favorite;

    public RequestVehicleModify(int id, String alias, String image, boolean favorite) {
        this.id = id;
        this.alias = alias;
        this.image = image;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getImage() {
        return image;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
