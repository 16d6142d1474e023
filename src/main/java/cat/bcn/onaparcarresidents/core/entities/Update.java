/*
 * Immutable pair of flags saying whether zones should be updated and whether settings should be
 * updated, read through shouldUpdateZones and shouldUpdateSettings.
 */
package cat.bcn.onaparcarresidents.core.entities;

public class Update {
    private final boolean updateZones;
    private final boolean updateSettings;

    public Update(boolean updateZones, boolean updateSettings){
        this.updateZones = updateZones;
        this.updateSettings = updateSettings;
    }

    public boolean shouldUpdateZones() {
        return updateZones;
    }

    public boolean shouldUpdateSettings() {
        return updateSettings;
    }
}
