package cat.bcn.onaparcarresidents.core.entities;

/**
 * Legal text to accept: its id, sent back on acceptance, and the URL of the page that shows it.
 */
public class UseConditions {
    private final int id;
    private final String url;

    public UseConditions(int id, String url) {
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
