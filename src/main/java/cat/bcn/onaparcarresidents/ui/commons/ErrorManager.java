/*
 * Turns a Throwable into a user-facing message taken from the app's string resources. getMessage
 * tests the exception's type in order: network failures first, then the app's own validation
 * exceptions, then ResponseError. For a ResponseError, the code in its message picks the resource
 * through a switch. Two of those codes build a formatted message from
 * ResponseError.getInformation() in the private helpers. Anything left unmatched, unknown codes
 * included, ends up as the generic connection error. The only state is the Context used to resolve
 * strings.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Context;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.data.network.ResponseError;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionAcceptConditions;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionAcceptPrivacy;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyVehicle;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidCode;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidDocument;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidEmail;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPassword;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidPhone;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionMatchingEmails;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionShortPassword;
import cat.bcn.onaparcarresidents.utils.UtilsForDate;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ErrorManager implements BaseError {

    /**
     * Used only to resolve string resources, so every message follows this context's resources and
     * locale.
     */
    private final Context context;

    public ErrorManager(Context context) {
        this.context = context;
    }

    /**
     * Returns one resource string per call. Branches are tested from top to bottom and the first
     * instanceof match wins, so a subclass placed after its parent would never be reached. A null
     * argument fails every instanceof test and gets the generic connection error.
     */
    @Override
    public String getMessage(Throwable exception) {
        String result;
        // Both exception types share the same no-internet message, while a SocketTimeoutException
        // gets its own timeout text below.
        if (exception instanceof UnknownHostException || exception instanceof ConnectException) {
            result = context.getString(R.string.error_internet);
        } else if (exception instanceof SocketTimeoutException) {
            result = context.getString(R.string.error_timeout);
        } else if (exception instanceof ExceptionEmptyFields) {
            result = context.getString(R.string.error_empty_fields);
        } else if (exception instanceof ExceptionMatchingEmails) {
            result = context.getString(R.string.error_matches_email);
        } else if (exception instanceof ExceptionInvalidEmail) {
            result = context.getString(R.string.error_invalid_email);
        } else if (exception instanceof ExceptionInvalidDocument) {
            result = context.getString(R.string.error_invalid_document);
        } else if (exception instanceof ExceptionInvalidPhone) {
            result = context.getString(R.string.error_invalid_phone);
        } else if (exception instanceof ExceptionInvalidPassword) {
            result = context.getString(R.string.error_invalid_password_mismatch);
        } else if (exception instanceof ExceptionShortPassword) {
            result = context.getString(R.string.error_short_password);
        } else if (exception instanceof ExceptionAcceptConditions) {
            result = context.getString(R.string.error_accept_conditions);
        } else if (exception instanceof ExceptionAcceptPrivacy) {
            result = context.getString(R.string.error_accept_data_policy);
        } else if (exception instanceof ExceptionInvalidCode) {
            result = context.getString(R.string.error_invalid_complaint_code);
        } else if (exception instanceof ExceptionEmptyVehicle) {
            result = context.getString(R.string.error_no_car_added);
        } else if (exception instanceof ResponseError) {
            String message = exception.getMessage();
            switch (message) {
                // USER
                case "UserDisabled":
                    // Only this code and TooManyTickets build a message with an argument taken
                    // from the error; every other code uses a fixed string.
                    result = createMessageForUserDisabled(exception);
                    break;
                case "UserBlocked":
                    result = context.getString(R.string.error_user_blocked);
                    break;
                case "UserNotFound":
                    result = context.getString(R.string.error_invalid_user);
                    break;
                // UserNotFound and UserUnregistered share one message, so the user cannot tell
                // these two cases apart from the text.
                case "UserUnregistered":
                    result = context.getString(R.string.error_invalid_user);
                    break;
                case "UserAlreadyExists":
                    result = context.getString(R.string.error_user_already_exists);
                    break;
                case "UserAlreadyActivated":
                    result = context.getString(R.string.error_user_already_activated);
                    break;
                case "UserAlreadyRegistered":
                    result = context.getString(R.string.error_user_already_registered);
                    break;
                case "IncorrectPassword":
                    result = context.getString(R.string.error_invalid_password);
                    break;
                // VEHICLE
                case "VehicleNotFound":
                    result = context.getString(R.string.error_invalid_vehicle);
                    break;
                case "VehicleUnregistered":
                    result = context.getString(R.string.error_vehicle_unregistered);
                    break;
                case "VehicleAlreadyRegistered":
                    result = context.getString(R.string.error_vehicle_already_registered);
                    break;
                case "LastVehicleCannotBeDeleted":
                    result = context.getString(R.string.error_delete_last_vehicle);
                    break;
                // CARD
                case "ResidentCardNotFound":
                    result = context.getString(R.string.error_card_not_found);
                    break;
                case "ResidentCardExpired":
                    result = context.getString(R.string.error_card_expired);
                    break;
                case "ResidentCardUnregistered":
                    result = context.getString(R.string.error_card_unregistered);
                    break;
                case "CreditCardNotFound":
                    result = context.getString(R.string.error_card_inactive);
                    break;
                // COMPLAINT
                case "IncorrectComplaintCode":
                    result = context.getString(R.string.error_invalid_complaint);
                    break;
                case "ComplaintAlreadyCancelled":
                    result = context.getString(R.string.error_invalid_cancelled);
                    break;
                // TICKET
                case "UserPendingActivation":
                    result = context.getString(R.string.error_user_not_activated);
                    break;
                case "ExistingTicketNotFound":
                    result = context.getString(R.string.error_ticket_not_found);
                    break;
                case "NoTicketAllowed":
                    result = context.getString(R.string.error_ticket_not_allowed);
                    break;
                case "ExistingActiveTicket":
                    result = context.getString(R.string.error_ticket_already_exists);
                    break;
                case "TooManyTickets":
                    // The message embeds the error's information value, so the count or detail
                    // shown comes straight from the response.
                    result = createMessageForMultiSelectedTickets(exception);
                    break;
                case "UnableToCreateTicket":
                    result = context.getString(R.string.error_ticket_not_created);
                    break;
                case "TicketNotFound":
                    result = context.getString(R.string.error_ticket_detail_not_found);
                    break;
                case "ComplaintExpired":
                    result = context.getString(R.string.error_complaint_expired);
                    break;
                // TERMS
                case "UnavailableUseConditions":
                    result = context.getString(R.string.error_unavailable_conditions);
                    break;
                // VEHICLE HISTORICAL
                case "UnableToGetHistorical":
                    result = context.getString(R.string.error_vehicle_history);
                    break;
                // Any code not listed here falls back to the generic connection error instead of
                // showing the raw code to the user.
                default:
                    result = context.getString(R.string.error_connection);
            }
        } else {
            // Throwables of any type not tested above also get the generic connection error.
            result = context.getString(R.string.error_connection);
        }
        return result;
    }

    /**
     * Passes getInformation() as the format argument of the too-many-tickets string. The cast
     * holds because only the ResponseError branch calls this method.
     */
    private String createMessageForMultiSelectedTickets(Throwable exception) {
        ResponseError responseError = (ResponseError) exception;
        return context.getString(R.string.error_ticket_too_many_selected, responseError.getInformation());
    }

    /**
     * Expects getInformation() to hold a timestamp shaped like yyyy-MM-dd'T'HH:mm:ss. The parsed
     * Date goes through UtilsForDate.utcToLocal, and the result is shown as the short date and the
     * short time joined by " - ", both in the default locale, inside the user-disabled string.
     */
    private String createMessageForUserDisabled(Throwable exception) {
        ResponseError responseError = (ResponseError) exception;
        // The pattern has no zone field, so parsing uses the default time zone. DateFormat.parse
        // can stop early, so text after the seconds, such as a fraction or an offset, is ignored.
        DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        try {
            Date date = UtilsForDate.utcToLocal(apiDateFormat.parse(responseError.getInformation()));
            String datetimeStr = String.format("%s - %s", dateFormat.format(date), timeFormat.format(date));
            return context.getString(R.string.error_user_disabled, datetimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return context.getString(R.string.error_connection);
        }
    }

}
