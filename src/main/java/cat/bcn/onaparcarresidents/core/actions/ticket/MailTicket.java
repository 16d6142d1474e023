/*
 * Sends a list of RequestMailTicket entries through ServiceForTicket.sendMailTickets and returns
 * its Completable. Params wraps that one list.
 */
package cat.bcn.onaparcarresidents.core.actions.ticket;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.services.ServiceForTicket;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicket;

import io.reactivex.Completable;

import java.util.List;

public class MailTicket extends BaseTask<MailTicket.Params> {

    private final ServiceForTicket service;

    public MailTicket(ServiceForTicket service) {
        this.service = service;
    }

    @Override
    protected Completable createAction(Params params) {
        // The list is passed as one call, not one call per ticket.
        return  service.sendMailTickets(params.mailTickets);
    }

    public static final class Params extends BaseParams {

        private final List<RequestMailTicket> mailTickets;

        /**
         * The list reference is stored as given, so later changes by the caller to the same list
         * are seen when the action builds its call.
         */
        private Params(  List<RequestMailTicket> mailTickets) {
            this.mailTickets = mailTickets;
        }

        public static Params create(List<RequestMailTicket> mailTickets) {
            return new Params(mailTickets);
        }
    }
}
