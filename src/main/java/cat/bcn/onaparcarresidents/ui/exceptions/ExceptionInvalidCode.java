package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to validate the current code introduced by the user.
 */
public class ExceptionInvalidCode extends Exception {}
