/*
 * Holds an error reply from the server: Gson fills code from the JSON key "Code" and information
 * from "AdditionalInfo", and each stays null when its key is missing.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("Code")
    private String code;
    @SerializedName("AdditionalInfo")
    private String information;

    public Error(){}

    public String getCode() {
        return code;
    }

    public String getInformation() {
        return information;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInformation(String information) {
        this.information = information;
    }
}
