package cat.bcn.onaparcarresidents.data.entities.response.google;

import com.google.gson.annotations.SerializedName;

/**
 * One result of Google's geocoding answer; only the formatted address is read.
 */
public class ResponseResult {
    @SerializedName("formatted_address")
    private String address;

    public String getAddress() {
        return address;
    }
}
