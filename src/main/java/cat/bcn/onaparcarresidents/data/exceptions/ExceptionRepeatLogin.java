package cat.bcn.onaparcarresidents.data.exceptions;

/**
 * Exception triggered when the user enters in a loop using the refresh token. This exception should never happen!
 */
@SuppressWarnings("WeakerAccess")
public class ExceptionRepeatLogin extends Exception {
}
