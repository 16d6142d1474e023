package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle invalid documents.
 */
public class ExceptionInvalidDocument extends Exception{}
