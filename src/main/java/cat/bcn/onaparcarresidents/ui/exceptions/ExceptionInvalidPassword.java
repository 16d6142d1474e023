package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle invalid passwords.
 */
public class ExceptionInvalidPassword extends Exception{}
