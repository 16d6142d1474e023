/*
 * Immutable UI pair of a title and its link as an Android Uri, which MapperForRequest builds from
 * a procedure's title and parsed link string.
 */
package cat.bcn.onaparcarresidents.ui.entities;

import android.net.Uri;

/**
 * UI entity of a request.
 */
public class Request {
    private final String title;
    private final Uri link;

    public Request(String title, Uri link){
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public Uri getLink() {
        return link;
    }
}
