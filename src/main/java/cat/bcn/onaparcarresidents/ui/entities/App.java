package cat.bcn.onaparcarresidents.ui.entities;

/**
 * UI entity of a shortcut app. The toggle tells whether the user chose it as a shortcut.
 */
public class App {
    private final int id;
    private final String name;
    private final String description;
    private final String iconURL;
    private boolean toggle;

    public App(int id, String name, String description, String iconURL) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconURL = iconURL;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public boolean isToggle() {
        return toggle;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconURL() {
        return iconURL;
    }
}
