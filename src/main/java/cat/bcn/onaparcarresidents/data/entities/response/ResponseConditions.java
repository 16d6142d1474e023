/*
 * Gives the ids and document links for the data policy and the use conditions, each link supplied
 * in two language variants keyed by the _ca and _es suffixes. Gson fills every field from its
 * annotated key.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseConditions {

    /**
     * Primitive ints rather than Integer, so a missing GDPRId or UseConditionsId reads as 0
     * instead of null, and that 0 cannot be told apart from a real id of 0.
     */
    @SerializedName("GDPRId")
    private int GDPRId;
    @SerializedName("UseConditionsId")
    private int useConditionsId;
    /**
     * URLs are plain strings; this class neither validates them nor chooses between the two
     * language variants.
     */
    @SerializedName("GDPRURL_ca")
    private String dataPolicyCA;
    @SerializedName("GDPRURL_es")
    private String dataPolicyES;
    @SerializedName("UseConditionsURL_ca")
    private String useConditionsCA;
    @SerializedName("UseConditionsURL_es")
    private String useConditionsES;

    public ResponseConditions() {}

    public int getGDPRId() {
        return GDPRId;
    }

    public int getUseConditionsId() {
        return useConditionsId;
    }

    public String getDataPolicyCA() {
        return dataPolicyCA;
    }

    public String getDataPolicyES() {
        return dataPolicyES;
    }

    public String getUseConditionsCA() {
        return useConditionsCA;
    }

    public String getUseConditionsES() {
        return useConditionsES;
    }

    public void setGDPRId(int gdprId) {
        this.GDPRId = gdprId;
    }

    public void setUseConditionsId(int useConditionsId) {
        this.useConditionsId = useConditionsId;
    }

    public void setDataPolicyCA(String dataPolicyCA) {
        this.dataPolicyCA = dataPolicyCA;
    }

    public void setDataPolicyES(String dataPolicyES) {
        this.dataPolicyES = dataPolicyES;
    }

    public void setUseConditionsCA(String useConditionsCA) {
        this.useConditionsCA = useConditionsCA;
    }

    public void setUseConditionsES(String useConditionsES) {
        this.useConditionsES = useConditionsES;
    }
}
