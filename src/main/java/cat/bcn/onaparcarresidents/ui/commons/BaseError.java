/*
 * Turns a Throwable into a message text that can be shown to the user.
 */
package cat.bcn.onaparcarresidents.ui.commons;

public interface BaseError {

    String getMessage(Throwable throwable);
}
