package cat.bcn.onaparcarresidents.ui.exceptions;

/**
 * Exception to handle a missing vehicle.
 */
public class ExceptionEmptyVehicle extends Exception {}
