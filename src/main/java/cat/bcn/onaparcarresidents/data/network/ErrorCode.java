package cat.bcn.onaparcarresidents.data.network;

/**
 * Defined Error codes for management from the Back-End Server. These codes permits the App to undestand what happen in the server when a call is processed.
 */
public class ErrorCode {
    /**
     * The private constructor blocks instantiation, so the class holds constants only.
     */
    private ErrorCode() {
        super();
    }

    /**
     * The user is not registered
     */
    public final static String USER_NOT_REGISTERED = "UserUnregistered";
    /**
     * Triggered exception component when given a ticket already existing
     */
    public final static String TICKET_ALREADY_EXISTING = "ExistingActiveTicket";

    /**
     * Triggered exception when the existing ticket is not found
     */
    public final static String TICKET_ALREADY_EXISTING_NOT_FOUND = "ExistingTicketNotFound";
    /**
     * Whole user related exceptions
     */
    public final static String USER_NOT_FOUND = "UserNotFound";
    /**
     * These values must match the server's strings exactly. ResponseConverter passes the server's
     * error code as the ResponseError message, so getMessage() is what these constants are
     * compared against.
     */
    public final static String USER_ALREADY_ACTIVATED = "UserAlreadyActivated";
    public final static String USER_ALREADY_EXISTS = "UserAlreadyExists";
    public final static String USER_BLOCKED = "UserBlocked";
    public final static String USER_DISABLED = "UserDisabled";
    public final static String USER_PENDING_ACTIVATION = "UserPendingActivation";

    /**
     * Password related exceptions
     */
    public final static String INCORRECT_PASSWORD = "IncorrectPassword";

    /**
     * Whole Resident Card data related exceptions
     */
    public final static String CARD_NOT_FOUND = "ResidentCardNotFound";
    public final static String CARD_EXPIRED = "ResidentCardExpired";
    public final static String CARD_NOT_REGISTERED = "ResidentCardUnregistered";

    /**
     * Vehicle and complaint related errors
     */
    public final static String VEHICLE_ALREADY_REGISTERED = "VehicleAlreadyRegistered";
    public final static String VEHICLE_NO_HISTORIC = "UnableToGetHistorical";

    /**
     * This is returned when deleting a vehicle would leave the user with none.
     */
    public final static String VEHICLE_LAST_LIST = "LastVehicleCannotBeDeleted";
    public final static String VEHICLE_NOT_REGISTERED = "VehicleUnregistered";
    public final static String VEHICLE_NOT_FOUND = "VehicleNotFound";
    public final static String CANCELLED_COMPLAINT = "ComplaintAlreadyCancelled";
    public final static String COMPLAINT_EXPIRED = "ComplaintExpired";

    /**
     * User Conditions
     */
    public final static String CONDITIONS_NOT_ACCEPTED = "PendingUseConditions";
    public final static String CONDITIONS_UNAVAILABLE = "UnavailableUseConditions";

    /**
     * Session expired error
     */
    public final static String INVALID_TOKEN = "InvalidSessionToken";

    /**
     * Registration and GDPR exceptions
     */
    public final static String USER_PENDING_REGISTRY = "ServiceNotRegistered";
    public final static String USER_ALREADY_REGISTERED = "UserAlreadyRegistered";
    public final static String GDPR_NOT_ACCEPTED = "PendingUpdatedGDPR";
    /**
     * This is a different string from GDPR_NOT_ACCEPTED. "PendingGDPR" and "PendingUpdatedGDPR"
     * must be handled separately.
     */
    public final static String GDPR_UNASSIGNED = "PendingGDPR";

    /**
     * Ticket and credit card exceptions
     */
    public final static String TICKET_NOT_FOUND = "TicketNotFound";
    public final static String TICKET_TOO_MANY = "TooManyTickets";
    public final static String TICKET_NOT_ALLOWED = "NoTicketAllowed";
    public final static String TICKET_NOT_CREATED = "UnableToCreateTicket";
    /**
     * Its value is "CreditCardNotFound", which refers to the payment card and is separate from the
     * resident-card codes CARD_NOT_FOUND and CARD_EXPIRED.
     */
    public final static String CARD_INACTIVE = "CreditCardNotFound";

    /**
     * Complaint codes scope
     */
    public final static String INCORRECT_COMPLAINT = "IncorrectComplaintCode";
}
