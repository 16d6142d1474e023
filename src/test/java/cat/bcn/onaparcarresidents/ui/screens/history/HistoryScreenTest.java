/*
 * Drives the vehicle history screen under Robolectric against the test server's state.
 * openHistoryOf trims the resident's vehicles to one, signs in, taps the history button on home
 * and builds the history activity from the intent that tap fired. Rows are found by the title the
 * screen should print, rebuilt from the server's ticket, refund and cancellation records with the
 * same resources and Utils.getValue formatting, so any change to row text must be copied into the
 * title helpers. The tests cover both tabs, each detail screen, sending one or several entries by
 * email, the server's selection limit, the empty label and the JSON mapper.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.format.DateTimeFormatter;
import java.util.List;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.ParkingRefund;
import cat.bcn.onaparcarresidents.core.entities.ParkingTicket;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForHistoryParking;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseHistoryParking;
import cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations.CancellationDetailScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.details.refund.RefundDetailScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.details.tickets.TicketDetailScreen;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.utils.Utils;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so every row of a tab is laid out. */
@Config(qualifiers = "h3000dp")
public class HistoryScreenTest extends AppTest {

    /**
     * Account every test signs in with; openHistoryOf, car and the mail checks all look it up in
     * the server state, so they must use the same value.
     */
    private static final String EMAIL = "resident@example.com";
    /**
     * Day-first pattern the rows and detail screens are expected to print dates in.
     */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * Set by openHistoryOf, so each test must call that before touching rows or tabs.
     */
    private HistoryScreen history;
    private View root;

    /** Signs the resident in, keeps one vehicle and opens its history from its detail. */
    private void openHistoryOf(int vehicleId) {
        State state = server.state();
        synchronized (state) {
            // Edited under the state's monitor, the lock the other tests also take around server
            // state; with one vehicle left, the home button can only lead to that vehicle.
            state.user(EMAIL).resident.vehicles.removeIf(v -> v.id != vehicleId);
        }
        signIn(EMAIL, "secret1");
        HomeScreen home = openHome();
        waitUntil(() -> home.findViewById(R.id.button_history) != null);
        tap(home.findViewById(R.id.button_history));
        Intent intent = waitForStarted(HistoryScreen.class);
        // The extra defaults to 0, so a missing id fails against any real vehicle id.
        assertEquals(vehicleId, intent.getIntExtra("id", 0));
        // setup() runs create, start and resume before get() hands back the activity.
        history = Robolectric.buildActivity(HistoryScreen.class, intent).setup().get();
        root = history.getWindow().getDecorView();
    }

    private static void tap(View view) {
        // performClick returns false when no click listener is set, so a dead button fails here;
        // idling the main looper then runs work the click posted, such as showing a dialog.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row whose title is this text. */
    private View row(String title) {
        // Rows arrive asynchronously, so the text is awaited first; the parent of the matching
        // view is taken as the whole row so buttons such as button_mail can be found inside it.
        waitUntil(() -> find(root, title) != null);
        return (View) find(root, title).getParent();
    }

    private void showTab(int index) {
        ((ViewPager) history.findViewById(R.id.pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // Acts on the most recent dialog, so it must follow the tap that opened the confirmation.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_option_positive));
    }

    private static State.Vehicle car() {
        // Index 0 is the vehicle under test only because openHistoryOf removed the others.
        return server.state().vehicles(EMAIL).get(0);
    }

    private String ticketTitle(State.Ticket t) {
        // Holiday days count toward the plural: 2 days plus 1 holiday gives days = 3, which picks
        // the quantity form for 3 and formats 3 into it, followed by " - " and the price.
        int days = t.days + t.holidayDays;
        return history.getResources().getQuantityString(R.plurals.day, days, days) + " - "
                + history.getString(R.string.value_price, Utils.getValue(t.amount));
    }

    private String refundTitle(State.Refund f) {
        return history.getString(R.string.refund) + " - " + history.getString(R.string.value_price, Utils.getValue(f.amount));
    }

    private String cancellationTitle(State.Cancellation c) {
        // Cancellation rows use one template taking the code and the amount, unlike tickets and
        // refunds, which join two strings with " - ".
        return history.getString(R.string.item_anullation_title, c.code, Utils.getValue(c.amount));
    }

    @Test
    public void showsTicketsRefundsAndCancellationsOfTheVehicle() {
        openHistoryOf(1);
        State.Vehicle car = car();

        // The header must show the vehicle's alias and plate before any row is checked.
        waitUntil(() -> shows(root, "Cotxe") && shows(root, "1234ABC"));
        for (State.Ticket t : car.tickets) {
            View row = row(ticketTitle(t));
            // Each ticket row must show both its start and its end day.
            assertTrue(shows(row, t.start.format(DAY)));
            assertTrue(shows(row, t.end.format(DAY)));
        }
        State.Refund refund = car.refunds.get(0);
        assertTrue(shows(row(refundTitle(refund)), refund.date.format(DAY)));

        // Cancellations are checked on the second tab only.
        showTab(1);
        State.Cancellation cancellation = car.cancellations.get(0);
        assertTrue(shows(row(cancellationTitle(cancellation)), cancellation.date.format(DAY)));
    }

    @Test
    public void opensTheDetailOfATicketARefundAndACancellation() {
        openHistoryOf(1);
        State.Vehicle car = car();

        State.Ticket ticket = car.tickets.get(0);
        tap(row(ticketTitle(ticket)));
        Intent intent = waitForStarted(TicketDetailScreen.class);
        // The ticket detail receives the ticket's own id as its "id" extra.
        assertEquals(ticket.id, intent.getIntExtra("id", 0));
        Activity detail = Robolectric.buildActivity(TicketDetailScreen.class, intent).setup().get();
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> shows(screen, ticket.identification));
        assertTrue(shows(screen, "1234ABC"));
        assertTrue(shows(screen, detail.getString(R.string.zone, "1")));
        // Price is formatted the same way as in the row title.
        assertTrue(shows(screen, detail.getString(R.string.value_price, Utils.getValue(ticket.amount))));
        // and sends it by email from there
        tap(detail.findViewById(R.id.button_send));
        // Sending from the detail confirms with a toast rather than a message in the layout, and
        // the server's last mail for the account must name the ticket.
        waitUntil(() -> detail.getString(R.string.message_mail_sent_single).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state().lastMail(EMAIL).body.contains(ticket.identification));

        State.Refund refund = car.refunds.get(0);
        tap(row(refundTitle(refund)));
        intent = waitForStarted(RefundDetailScreen.class);
        // The refund detail is checked by what it shows, identification, reason and date, not by
        // its intent extras.
        Activity refundDetail = Robolectric.buildActivity(RefundDetailScreen.class, intent).setup().get();
        View refundScreen = refundDetail.getWindow().getDecorView();
        waitUntil(() -> shows(refundScreen, refund.identification));
        assertTrue(shows(refundScreen, refund.reason));
        assertTrue(shows(refundScreen, refund.date.format(DAY)));

        // The history activity is still open, so the cancellation row is reached by switching its
        // pager to page 1.
        showTab(1);
        State.Cancellation cancellation = car.cancellations.get(0);
        tap(row(cancellationTitle(cancellation)));
        intent = waitForStarted(CancellationDetailScreen.class);
        Activity cancellationDetail = Robolectric.buildActivity(CancellationDetailScreen.class, intent).setup().get();
        View cancellationScreen = cancellationDetail.getWindow().getDecorView();
        waitUntil(() -> shows(cancellationScreen, cancellation.identification));
        assertTrue(shows(cancellationScreen, cancellation.code));
        assertTrue(shows(cancellationScreen, "1234ABC"));
    }

    @Test
    public void sendsOneEntryAndThenSeveralChosenByEmail() {
        openHistoryOf(1);
        State.Vehicle car = car();
        State.Ticket first = car.tickets.get(0), second = car.tickets.get(1);

        // A row's mail button asks for confirmation first; after it, the single-sent message shows
        // in the history and the mail carries the singular subject.
        tap(row(ticketTitle(first)).findViewById(R.id.button_mail));
        confirmDialog();
        waitUntil(() -> shows(root, history.getString(R.string.message_mail_sent_single)));
        State.Mail mail = server.state().lastMail(EMAIL);
        assertEquals("Your ticket", mail.subject);
        assertTrue(mail.body.contains(first.identification));

        // In multi-select mode a row's mail button marks the row instead of sending; with one
        // entry marked the send button is still gone, so the test marks a second before tapping
        // it.
        shadowOf(history).clickMenuItem(R.id.menu_button_multi_select);
        assertEquals(history.getString(R.string.message_selection), ShadowToast.getTextOfLatestToast());
        tap(row(ticketTitle(first)).findViewById(R.id.button_mail));
        assertEquals(View.GONE, history.findViewById(R.id.button_send).getVisibility());
        tap(row(ticketTitle(second)).findViewById(R.id.button_mail));
        tap(history.findViewById(R.id.button_send));
        confirmDialog();
        waitUntil(() -> shows(root, history.getString(R.string.message_mail_sent_multiple)));
        // The send button hides again once the sending ends.
        assertEquals(View.GONE, history.findViewById(R.id.button_send).getVisibility());
        mail = server.state().lastMail(EMAIL);
        // The subject carries the count of entries sent, 2 here.
        assertEquals("Your tickets (2)", mail.subject);
        assertTrue(mail.body.contains(first.identification) && mail.body.contains(second.identification));
    }

    @Test
    public void theServerRefusesTooManyEntries() {
        // Set before the screen opens; a ticket plus a refund makes 2 entries against a limit of
        // 1, so the error formatted with "1" must show and no mail may be stored.
        server.state().mailTicketLimit = 1;
        openHistoryOf(1);
        State.Vehicle car = car();

        shadowOf(history).clickMenuItem(R.id.menu_button_multi_select);
        tap(row(ticketTitle(car.tickets.get(0))).findViewById(R.id.button_mail));
        tap(row(refundTitle(car.refunds.get(0))).findViewById(R.id.button_mail));
        tap(history.findViewById(R.id.button_send));
        confirmDialog();
        waitUntil(() -> shows(root, history.getString(R.string.error_ticket_too_many_selected, "1")));
        assertEquals(0, server.state().mails.size());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyLabel() {
        // Vehicle 2's cancellations tab must show the empty label, which relies on the server
        // state giving it none.
        openHistoryOf(2);
        showTab(1);
        waitUntil(() -> shows(root, history.getString(R.string.label_no_items)));
    }

    @Test
    public void theHistoryKeepsTicketsAndRefundsAndDropsOtherTypes() throws Exception {
        // Three entries with TicketTypeId 1, 2 and 3; only the first two must come out, in the
        // same order, so type 3 is dropped.
        String json = "[{\"TicketId\":1,\"TicketTypeId\":1,\"ChannelId\":2,\"TotalDays\":3,\"TotalAmount\":0.6,"
                + "\"EffectiveStartDate\":\"2024-03-01T09:00:00\",\"EffectiveEndDate\":\"2024-03-03T23:59:59\","
                + "\"Extended\":true,\"Cancelled\":false,\"Active\":false},"
                + "{\"TicketId\":2,\"TicketTypeId\":2,\"TotalAmount\":0.4,\"RefundDate\":\"2024-03-02T12:00:00\",\"Active\":false},"
                + "{\"TicketId\":3,\"TicketTypeId\":3,\"Active\":false}]";
        List<ResponseHistoryParking> responses = new com.google.gson.Gson().fromJson(json,
                new com.google.gson.reflect.TypeToken<List<ResponseHistoryParking>>() { }.getType());

        List<HistoryParking> items = new MapperForHistoryParking().transform(responses);

        assertEquals(2, items.size());
        ParkingTicket ticket = (ParkingTicket) items.get(0);
        // The mapper must turn ChannelId 2 into FROM_PARKINGMETER and carry TotalDays and Extended
        // over as they are.
        assertEquals(ParkingTicket.From.FROM_PARKINGMETER, ticket.getFrom());
        assertEquals(3, ticket.getDays());
        assertTrue(ticket.isExtended());
        ParkingRefund refund = (ParkingRefund) items.get(1);
        assertEquals(2, refund.getId());
        // A delta of 0 demands exact equality, so the amount must pass through the mapper
        // unchanged.
        assertEquals(0.4, refund.getTotal(), 0);
        assertNotNull(refund.getDate());
    }
}
