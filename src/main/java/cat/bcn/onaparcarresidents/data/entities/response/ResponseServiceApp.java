/*
 * Describes a service app: id, name, icon URL, description, Apple and Google Play store URLs, and
 * the iOS bundle and Android package ids. Gson fills these from their annotated keys, while
 * selected carries an extra flag written through setSelected and read through isSelected.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseServiceApp {
    @SerializedName("ServiceId")
    private Integer id;
    @SerializedName("Name")
    private String name;
    @SerializedName("AppIconURL")
    private String iconURL;
    /**
     * Store URLs and the bundle and package ids are plain strings; this class neither validates
     * them nor picks one by platform.
     */
    @SerializedName("AppleStoreURL")
    private String urlAppleStore;
    @SerializedName("GooglePlayURL")
    private String urlGooglePlay;
    @SerializedName("IOSBundle")
    private String iosBundle;
    @SerializedName("AndroidPackage")
    private String androidPackage;
    @SerializedName("Description")
    private String description;
    /**
     * Primitive boolean with no SerializedName, so it starts false and, under Gson's default field
     * naming, maps to a JSON key spelled "selected"; it is not transient, so serializing this
     * object writes it out too.
     */
    private boolean selected;

    public ResponseServiceApp() {}

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setUrlAppleStore(String urlAppleStore) {
        this.urlAppleStore = urlAppleStore;
    }

    public void setUrlGooglePlay(String urlGooglePlay) {
        this.urlGooglePlay = urlGooglePlay;
    }

    public void setIosBundle(String iosBundle) {
        this.iosBundle = iosBundle;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getUrlAppleStore() {
        return urlAppleStore;
    }

    public String getUrlGooglePlay() {
        return urlGooglePlay;
    }

    public String getIosBundle() {
        return iosBundle;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }
}
