package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle fields that haven't been filled.
 */
public class ExceptionEmptyFields extends Exception {}
