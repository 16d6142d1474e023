/*
 * Gson-mapped message text paired with a language code, read from the JSON key "languaje".
 */
package cat.bcn.ratememaybe;

import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("languaje")
    public String languaje;
    @SerializedName("content")
    public String content;

}
