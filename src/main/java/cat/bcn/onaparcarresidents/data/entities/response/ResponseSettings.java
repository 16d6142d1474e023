/*
 * Carries the holiday list and the configuration entries as two lists, which Gson fills from the
 * Holidays and Configuration keys.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSettings {

    @SerializedName("Holidays")
    private List<String> holidays;

    /**
     * The JSON key Configuration feeds the preferences field. A missing key leaves either list
     * null rather than empty.
     */
    @SerializedName("Configuration")
    private List<ResponsePreference> preferences;



    public void setHolidays(List<String> holidays) {
        this.holidays = holidays;
    }

    public void setPreferences(List<ResponsePreference> preferences) {
        this.preferences = preferences;
    }


    public List<String> getHolidays() {
        return holidays;
    }

    public List<ResponsePreference> getPreferences() {
        return preferences;
    }
}
