package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle the case when the email doesn't match the email confirmation.
 */
public class ExceptionMatchingEmails extends Exception{}
