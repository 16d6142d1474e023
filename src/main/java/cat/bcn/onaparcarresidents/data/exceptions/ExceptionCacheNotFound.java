package cat.bcn.onaparcarresidents.data.exceptions;

/**
 * Exception thrown when trying to read data from the cache when no data is available.
 */
public class ExceptionCacheNotFound extends Exception {
}
