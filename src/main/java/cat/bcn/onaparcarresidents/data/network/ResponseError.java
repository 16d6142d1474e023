package cat.bcn.onaparcarresidents.data.network;

import java.io.IOException;

/**
 * Custom exception class thrown when the server answers with an error. It carries the error code as message together with the additional information given by the server.
 */
@SuppressWarnings("WeakerAccess")
public class ResponseError extends IOException {

    /**
     * Error code returned by the server
     */
    private final String message;
    /**
     * Additional error information returned by the server
     */
    private final String information;

    /**
     * Class constructor
     *
     * @param message     error code returned by the server
     * @param information additional error information
     */
    ResponseError(String message, String information) {
        // The code is stored in this class's own field and never passed to super(). Callers see it
        // only through the overridden getMessage().
        this.message = message;
        this.information = information;
    }

    /**
     * Throwable.toString() and getLocalizedMessage() both go through this override, so logs show
     * the server error code.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Returns the Information text given by the server, may be null
     *
     * @return the text information error
     */
    public String getInformation() {
        return information;
    }
}
