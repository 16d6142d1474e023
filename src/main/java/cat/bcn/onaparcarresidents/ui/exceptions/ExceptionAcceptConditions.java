package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception if the user doesn't accept the conditions.
 */
public class ExceptionAcceptConditions extends Exception{}
