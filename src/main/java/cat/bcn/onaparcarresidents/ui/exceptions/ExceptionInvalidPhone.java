package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle invalid phones.
 */
public class ExceptionInvalidPhone extends Exception {}
