package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper around every response of the platform and residents APIs. Either "Data" carries the
 * payload or "Error" describes why the call failed; the converter checks the error first.
 *
 * @param <T> type of the wrapped payload
 */
public class ResponseBase<T> {
    @SerializedName("Data")
    private T data;
    @SerializedName("Error")
    private Error error;

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }
}
