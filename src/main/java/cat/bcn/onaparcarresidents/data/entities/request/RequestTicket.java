/*
 * Ticket-purchase request body holding the vehicle identifier and the user's start and end times,
 * which Gson writes as VehicleId, UserStartDate and UserEndDate.
 */
package cat.bcn.onaparcarresidents.data.entities.request;

import com.google.gson.annotations.SerializedName;

/**
 * <p>Class to build request for purchasing a ticket</p>
 */
public class RequestTicket {
    @SerializedName("VehicleId")
    private final int idCar;
    /**
     * The dates travel as strings exactly as the caller formatted them; nothing here parses or
     * checks them.
     */
    @SerializedName("UserStartDate")
    private final String dateStart;
    @SerializedName("UserEndDate")
    private final String dateEnd;

    public RequestTicket(int idCar, String dateStart, String dateEnd) {
        this.idCar = idCar;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }

    @SuppressWarnings("unused")
    public int getIdCar() {
        return idCar;
    }

    @SuppressWarnings("unused")
    public String getDateStart() {
        return dateStart;
    }

    @SuppressWarnings("unused")
    public String getDateEnd() {
        return dateEnd;
    }
}
