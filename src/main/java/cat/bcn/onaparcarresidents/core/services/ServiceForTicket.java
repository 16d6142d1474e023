/*
 * Ticket operations: paged history reads, per-ticket detail lookups, a checkout preview, ticket
 * creation and extension, and mailing tickets, all returned as RxJava Single or Completable.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Anullation;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.Refund;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ServiceForTicket
{
    Single<List<HistoryParking>> getHistoryParking(int page_no);
    Single<List<HistoryParking>> getHistoryAnullation(int page_no);
    Single<Checkout> detailParkingTicket(int ticket_id);
    Single<Anullation> detailAnullation(int ticket_id);
    Single<Refund> detailParkingRefund(int ticket_id);

    /**
     * Returns a Checkout for a vehicle and start date string, the same entity type that
     * detailParkingTicket returns for an existing ticket.
     */
    Single<Checkout> checkoutInfo(int vehicle_id, String dateStart);
    Completable ticketCreate(int vehicle_id, String zone_id, String datetimeFrom);
    /**
     * Takes the ticket id plus both bounds of the period as strings.
     */
    Completable ticketExtend(int ticket_id, String datetimeFrom, String datetimeTo);

    /**
     * Takes request objects from the data layer rather than core entities.
     */
    Completable sendMailTickets(List<RequestMailTicket> ticketIds);
}
