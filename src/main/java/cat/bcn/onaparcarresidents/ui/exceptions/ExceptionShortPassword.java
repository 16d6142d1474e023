package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle the length of the password that was introduced.
 */
public class ExceptionShortPassword extends Exception{}
