/*
 * Gson-mapped parameters read from the keys "tmin" and "num_apert", plus a list of Message
 * entries.
 */
package cat.bcn.ratememaybe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class ParamsDto {
    @SerializedName("tmin")
    public int tmin;
    @SerializedName("num_apert")
    public int numApert;
    @SerializedName("messages")
    public List<Message> messages;
}
