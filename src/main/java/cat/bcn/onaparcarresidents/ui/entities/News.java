package cat.bcn.onaparcarresidents.ui.entities;

import android.net.Uri;

/**
 * UI entity of a news item read from the RSS feed. The fields are filled one by one while parsing.
 */
public class News {
    private String title;
    private String link;
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The stored link text parsed as a Uri; an item without link gives an empty Uri.
     */
    public Uri getLink() {
        return link != null ? Uri.parse(link) : Uri.EMPTY;
    }
}
