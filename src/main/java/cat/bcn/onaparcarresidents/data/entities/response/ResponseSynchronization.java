/*
 * Reports the last sync value and two flags that say whether zones and configuration need syncing.
 * Gson reads them from LastSync, SyncZonesNeeded and SyncConfigurationNeeded.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseSynchronization {

    @SerializedName("LastSync")
    private String lastUpdate;

    /**
     * Primitive booleans default to false, so a response without these keys asks for no zone or
     * configuration update.
     */
    @SerializedName("SyncZonesNeeded")
    private boolean shouldUpdateZones;

    @SerializedName("SyncConfigurationNeeded")
    private boolean shouldUpdateConfiguration;


    public String getLastUpdate() {
        return lastUpdate;
    }

    public boolean shouldUpdateZones() {
        return shouldUpdateZones;
    }

    public boolean shouldUpdateConfiguration() {
        return shouldUpdateConfiguration;
    }


    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setShouldUpdateZones(boolean shouldUpdateZones) {
        this.shouldUpdateZones = shouldUpdateZones;
    }

    public void setShouldUpdateConfiguration(boolean shouldUpdateConfiguration) {
        this.shouldUpdateConfiguration = shouldUpdateConfiguration;
    }


}
