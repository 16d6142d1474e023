package cat.bcn.onaparcarresidents.data.entities.response;

import com.google.gson.annotations.SerializedName;

/**
 * A procedure the user can open: its title and the URL of its page.
 */
public class ResponseProcedure {
    @SerializedName("Title")
    private String title;
    @SerializedName("URL")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
