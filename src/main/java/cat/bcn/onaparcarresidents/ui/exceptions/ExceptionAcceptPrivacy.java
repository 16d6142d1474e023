package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception if the user doesn't accept the policies.
 */
public class ExceptionAcceptPrivacy extends Exception{}
