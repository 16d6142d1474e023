/*
 * Handles the parking-ticket calls on the RESIDENTS API: checkout data, creating and extending a
 * ticket, paged parking and annulment history, detail lookups, and mailing a set of tickets. Every
 * method builds a fresh client and passes the session's platform and mobile values. Each reply is
 * either mapped into a core entity by the matching mapper or dropped with toCompletable. Nothing
 * is cached in this class.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Anullation;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.Refund;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForAnullation;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForCheckout;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForHistoryAnullation;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForHistoryParking;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForRefund;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicketList;
import cat.bcn.onaparcarresidents.data.entities.request.RequestTicket;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public class WorkerForTicket implements ServiceForTicket {

    /**
     * Source of the platform and mobile values sent with every request in this class.
     */
    private final ManagerSession sessionManager;

    public WorkerForTicket(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Fetches checkout data for a vehicle and parking type. MapperForCheckout is also used by
     * detailParkingTicket, so both methods produce the same Checkout shape.
     */
    @Override
    public Single<Checkout> checkoutInfo(int vehicleId, String parkingType) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .checkout(sessionManager.platform(), sessionManager.mobile(), vehicleId, parkingType)
            .map(new MapperForCheckout().applyItem());
    }

    /**
     * Creation and extension send the same RequestTicket fields and differ only in the endpoint
     * called. A successful reply carries nothing back to the caller.
     */
    @Override
    public Completable ticketCreate(int vehicledId, String parkingId, String parkingType) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .create(sessionManager.platform(), sessionManager.mobile(),
                new RequestTicket(vehicledId, parkingId, parkingType))
            .toCompletable();
    }

    /**
     * Mirrors ticketCreate but calls the extend endpoint; the arguments go into RequestTicket
     * unchanged.
     */
    @Override
    public Completable ticketExtend(int vehicledId, String parkingId, String parkingType) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .extend(sessionManager.platform(), sessionManager.mobile(),
                new RequestTicket(vehicledId, parkingId, parkingType))
            .toCompletable();
    }

    /**
     * page is passed to the server unchanged, so the server decides how pages are numbered and
     * sized.
     */
    @Override
    public Single<List<HistoryParking>> getHistoryParking(int page) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .historicalParking(sessionManager.platform(), sessionManager.mobile(), page)
            .map(new MapperForHistoryParking().applyList());
    }

    /**
     * Annulment history yields the same HistoryParking type as parking history but is built by
     * MapperForHistoryAnullation instead.
     */
    @Override
    public Single<List<HistoryParking>> getHistoryAnullation(int page) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .historicalAnullation(sessionManager.platform(), sessionManager.mobile(), page)
            .map(new MapperForHistoryAnullation().applyList());
    }

    /**
     * Looks up one ticket by id and maps it with the same checkout mapper that checkoutInfo uses.
     */
    @Override
    public Single<Checkout> detailParkingTicket(int id) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .detailParkingTicket(sessionManager.platform(), sessionManager.mobile(), id)
            .map(new MapperForCheckout().applyItem());
    }

    /**
     * Fetches refund details for an id and maps them to a Refund with MapperForRefund.
     */
    @Override
    public Single<Refund> detailParkingRefund(int id) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .detailParkingRefund(sessionManager.platform(), sessionManager.mobile(), id)
            .map(new MapperForRefund().applyItem());

    }

    /**
     * Fetches annulment details for an id and maps them to an Anullation with MapperForAnullation.
     */
    @Override
    public Single<Anullation> detailAnullation(int id) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .detailAnullation(sessionManager.platform(), sessionManager.mobile(), id)
            .map(new MapperForAnullation().applyItem());
    }

    /**
     * The whole list is wrapped in one RequestMailTicketList, so every ticket goes in a single
     * request. An empty list is sent as it is, since nothing here checks it.
     */
    @Override
    public Completable sendMailTickets(List<RequestMailTicket> ticketsToSend) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api()
            .create(ApiService.Ticket.class)
            .sendToEmail(sessionManager.platform(), sessionManager.mobile(), new RequestMailTicketList(ticketsToSend))
            .toCompletable();
    }
}
