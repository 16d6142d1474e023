package cat.bcn.onaparcarresidents.data.exceptions;

/**
 * Exception thrown when trying to read a certain item from cache store and it's not available.
 */
@SuppressWarnings("WeakerAccess")
public class ExceptionItemNotFound extends Exception {

}
