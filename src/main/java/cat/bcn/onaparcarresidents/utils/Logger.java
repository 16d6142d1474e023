/*
 * Logging facade whose two print overloads have empty bodies, so calls made through it produce no
 * output.
 */
package cat.bcn.onaparcarresidents.utils;

public class Logger {

    private Logger() {}

    public enum Type {
        VERBOSE,
        DEBUG,
        ERROR,
        INFO,
        WARN
    }

    public static void print(Type type, String message) {
    }

    public static void print(String message) {
    }
}
