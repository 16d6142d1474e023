package cat.bcn.onaparcarresidents.core.entities;

/**
 * Credentials of a user who signs up. The password is kept in clear; the worker hashes it before
 * sending.
 */
public class User {
    private final String name;
    private final String email;
    private final String password;

    public User(String name, String email, String password) {
        this.name = name;
        this.email = email;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
