package cat.bcn.onaparcarresidents.data.entities.response.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Representation of the Response Object to receive an Address if available in the Google's server
 */
@SuppressWarnings("WeakerAccess")
public class ResponseGeocoding {
    /**
     * Gson fills this field from the JSON key "results". The field name can change freely, but the
     * annotation value must match the server's key.
     */
    @SerializedName("results")
    private List<ResponseResult> result;
    @SerializedName("status")
    private String status;

    /**
     * Gson needs a no-argument constructor to build instances without Unsafe allocation.
     */
    public ResponseGeocoding() {
        super();
    }

    public void setResult(List<ResponseResult> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ResponseResult> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
