/*
 * Request body carrying one identifier, which Gson writes under the UseConditionsId key; Gson
 * reads the field itself, not the getter.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for accepting conditions terms</p>
 */
public class RequestAcceptConditions {
    @SerializedName("UseConditionsId")
    private final int id;

    public RequestAcceptConditions(int id) {
        this.id = id;
    }

    @SuppressWarnings("unused")
    public int getId() {
        return id;
    }
}
