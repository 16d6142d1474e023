package cat.bcn.onaparcarresidents.core.entities;

/**
 * Procedure the user can open: its title and the link of its page, kept as text.
 */
public class Procedure {
    private final String title;
    private final String link;

    public Procedure(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
