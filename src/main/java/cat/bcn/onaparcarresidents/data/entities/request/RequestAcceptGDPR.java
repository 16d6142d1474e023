package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for accepting a data policy (GDPR)</p>
 */
public class RequestAcceptGDPR {
    @SerializedName("GDPRId")
    private final int id;
    /**
     * Privacy level chosen (0, 1 or 2). Stays null, and is sent as null, when not set.
     */
    @SerializedName("GDPRType")
    private Integer type;

    public RequestAcceptGDPR(int id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
