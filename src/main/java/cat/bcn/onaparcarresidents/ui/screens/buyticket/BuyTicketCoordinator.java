/*
 * Drives the buy-ticket screen. Initialize loads settings and opens the date selector with the
 * maximum ticket date. Checkout fetches a Checkout for a car and phone and remembers its start and
 * end dates, and ticket or extend then send those dates to create or extend a ticket. Every
 * request shows the progress dialog first and hides it in both the success and error callbacks,
 * passing errors to createErrorMessage. The view is attached in onViewCreated, and the four
 * actions are disposed in onViewDestroy.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.actions.ticket.CreateTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.ExtendTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetCheckout;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Coordinator to check out, buy and extend parking tickets.
 */
class BuyTicketCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {
    /**
     * The four actions are injected through the constructor, and each is disposed when the view is
     * destroyed.
     */
    private final GetCheckout getCheckout;
    private final ExtendTicket extendTicket;
    private final CreateTicket createTicket;
    private final GetSettings getSettings;
    /**
     * Formats dates as four-digit year, month and day, a literal T, then 24-hour time to the
     * second, with no time zone. This is the string form sent to the ticket actions.
     */
    private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    /**
     * Start and end of the ticket period, set only by a successful checkout and read by ticket and
     * extend. Both stay null until then.
     */
    private Date dateStart;
    private Date dateFinish;

    BuyTicketCoordinator(ManagerSession managerSession, BaseError error, GetCheckout getCheckout, CreateTicket createTicket,
                         ExtendTicket extendTicket, GetSettings getSettings) {
        super(error, managerSession);
        this.getCheckout = getCheckout;
        this.createTicket = createTicket;
        this.extendTicket = extendTicket;
        this.getSettings = getSettings;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        extendTicket.dispose();
        createTicket.dispose();
        getCheckout.dispose();
        getSettings.dispose();
        view = null;
    }

    @Override
    public void checkout(int idCar, String mobile) {
        view.showProgressDialog();
        GetCheckout.Params getCheckoutParams = GetCheckout.Params.create(idCar, mobile);
        getCheckout.execute(getCheckoutParams, new CallbacksForAction<Checkout>(){
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(Checkout checkout) {
                view.hideProgressDialog();
                // Storing the dates here is what lets ticket and extend run later without being
                // given the dates again.
                dateStart = checkout.getDateStart();
                dateFinish = checkout.getDateEnd();
                view.openCheckout(checkout);
            }

            @Override
            public void onError(Throwable mError) {
                view.hideProgressDialog();
                createErrorMessage(mError);
            }
        });
    }

    /**
     * Precondition: a checkout must have succeeded first, because the request formats the dates
     * that checkout stored. Success calls ticketCreated on the view.
     */
    @Override
    public void ticket(int idCar) {
        view.showProgressDialog();
        CreateTicket.Params createTicketParams = CreateTicket.Params.create(idCar, formatter.format(dateStart), formatter.format(dateFinish));
        createTicket.execute(createTicketParams, new CallbacksForTask(){
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.ticketCreated();
            }

            @Override
            public void onError(Throwable mError) {
                view.hideProgressDialog();
                createErrorMessage(mError);
            }
        });
    }

    /**
     * Same flow as ticket, with the same checkout-first precondition, but runs the extend action.
     * Success also reports through ticketCreated.
     */
    @Override
    public void extend(int idCar) {
        view.showProgressDialog();
        ExtendTicket.Params extendTicketParams = ExtendTicket.Params.create(idCar, formatter.format(dateStart), formatter.format(dateFinish));
        extendTicket.execute(extendTicketParams, new CallbacksForTask(){
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.ticketCreated();
            }

            @Override
            public void onError(Throwable mError) {
                view.hideProgressDialog();
                createErrorMessage(mError);
            }
        });
    }

    @Override
    public void initialize() {
        // The progress dialog is shown only if a view is already attached.
        if(view != null)
            view.showProgressDialog();
        GetSettings.Params getSettingsParams = GetSettings.Params.create(false);
        getSettings.execute(getSettingsParams, new CallbacksForAction<Settings>(){
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onSuccess(Settings settings) {
                view.hideProgressDialog();
                Map<String,String> preferences = settings.getPreferences();
                // The value under MaxTicketDate is passed unchanged. If the key is missing,
                // Map.get yields null and the selector receives null.
                view.openDateSelector(preferences.get("MaxTicketDate"));
            }

            @Override
            public void onError(Throwable mError) {
                view.hideProgressDialog();
                createErrorMessage(mError);
            }
        });
    }
}
