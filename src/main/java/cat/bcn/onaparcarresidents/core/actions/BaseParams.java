package cat.bcn.onaparcarresidents.core.actions;

public class BaseParams {

    /**
     * @return Empty to send no parameters
     */
    public static BaseParams empty() {
        // Returns null, so actions that read fields from params must not be given this.
        return null;
    }
}
