package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle invalid email format.
 */
public class ExceptionInvalidEmail extends Exception{}
