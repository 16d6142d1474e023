/*
 * Describes one price adjustment in the modifiers list of ResponseCheckout, with a text
 * description, an amount and a percentage, each filled by Gson from its annotated key.
 */
package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

public class ResponseModifier {

    @SerializedName("ModifierDescription")
    private String modifierDescription;
    /**
     * Amount and percentage are separate boxed Doubles; this class never derives one from the
     * other, so either may be null while the other is set.
     */
    @SerializedName("ModifierAmount")
    private Double modifierAmount;
    @SerializedName("ModifierPercentage")
    private Double modifierPercentage;

    public ResponseModifier() {}

    public void setModifierDescription(String modifierDescription) {
        this.modifierDescription = modifierDescription;
    }

    public void setModifierAmount(Double modifierAmount) {
        this.modifierAmount = modifierAmount;
    }

    public void setModifierPercentage(Double modifierPercentage) {
        this.modifierPercentage = modifierPercentage;
    }

    public String getModifierDescription() {
        return modifierDescription;
    }

    public Double getModifierAmount() {
        return modifierAmount;
    }

    public Double getModifierPercentage() {
        return modifierPercentage;
    }

}
