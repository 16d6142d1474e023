package cat.bcn.onaparcarresidents.ui.entities;

/**
 * Password typed twice in a form, so both entries can be compared.
 */
public class Password {
    private final String password1;
    private final String password2;

    public Password(String password1, String password2) {
        this.password1 = password1;
        this.password2 = password2;
    }

    public String getPassword1() {
        return password1;
    }

    public String getPassword2() {
        return password2;
    }
}
