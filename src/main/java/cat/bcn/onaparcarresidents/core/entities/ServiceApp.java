/*
 * Immutable description of a service app: an id, name, description, icon and store URLs, an app id
 * and a selected flag, all fixed by the constructor.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class ServiceApp {
    private final int id;
    private final String name;
    private final String description;
    private final String iconURL;
    private final String storeURL;
    private final String appId;
    /**
     * Final and without a setter, unlike the flag in HistoryParking. This class does not implement
     * Selectable, so its selection cannot be toggled on an instance.
     */
    private final boolean selected;

    public ServiceApp(int id, String name, String description, String iconURL, String storeURL, String appId, boolean selected) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconURL = iconURL;
        this.storeURL = storeURL;
        this.appId = appId;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getStoreURL() {
        return storeURL;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSelected() {
        return selected;
    }
}
