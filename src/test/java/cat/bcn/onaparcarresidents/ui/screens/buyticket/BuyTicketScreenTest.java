/*
 * Tests buying and extending a vehicle's ticket, the calendar's date limit and holiday marks, and
 * the mapping of a checkout response. The flow tests trim the resident to one vehicle, sign in and
 * wait for that vehicle's detail on the home. They tap its ticket button and build the started
 * screen from the captured intent. checkoutAndPay then picks a range with a quick button, checks
 * the checkout texts against the server's own day count and tariff, and pays. backOnTheDetail
 * hands the result back to the home. Server state is changed under the State object's lock before
 * the screens that read it are opened.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.entities.Checkout;
import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForCheckout;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCheckout;
import cat.bcn.onaparcarresidents.ui.components.calendar.CalendarView;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.utils.Utils;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTicketScreenTest extends AppTest {

    private static final String EMAIL = "resident@example.com";

    /** Signs the resident in, left with only this vehicle, and opens the home on its detail. */
    private HomeScreen homeWithOnly(int vehicleId) {
        // Vehicles are removed under the State's lock, like the other state edits in these tests.
        // Every vehicle except vehicleId is dropped before sign-in, so the home shows a single
        // detail.
        State state = server.state();
        synchronized (state) {
            state.user(EMAIL).resident.vehicles.removeIf(v -> v.id != vehicleId);
        }
        signIn(EMAIL, "secret1");
        HomeScreen home = openHome();
        // Waits until the detail layout exists and its body shows the remaining vehicle's plate,
        // so the ticket button found later belongs to the loaded detail.
        waitUntil(() -> home.findViewById(R.id.label_last_address) != null
                && shows(home.findViewById(R.id.body), state.vehicles(EMAIL).get(0).plate));
        return home;
    }

    /** Taps the vehicle detail's ticket button and opens the screen it starts. */
    private BuyTicketScreen openBuyTicket(HomeScreen home, int mode) {
        tap(home.findViewById(R.id.button_buy_ticket));
        Intent intent = waitForStarted(BuyTicketScreen.class);
        // The calendar mode extra differs by case: buysATicketForTheVehicle expects 100 and
        // extendsTheActiveTicket expects 200.
        assertEquals(mode, intent.getIntExtra("calendar_mode", 0));
        // Robolectric only records a started activity and doesn't run it, so the ticket screen is
        // built from the captured intent.
        BuyTicketScreen buy = Robolectric.buildActivity(BuyTicketScreen.class, intent).setup().get();
        waitUntil(() -> buy.findViewById(R.id.button_next_week) != null);
        return buy;
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click until it has). */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a button without a handler
        // fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses the date, goes to the checkout, pays and checks the checkout screen on the way. */
    private void checkoutAndPay(BuyTicketScreen buy, int quickButton, LocalDate from, LocalDate to, String zone, double tariff) {
        tap(buy.findViewById(quickButton));
        // A quick button sets the range's end at once, and the end-day label shows that day of the
        // month, e.g. "15" for an end on the 15th.
        assertEquals(String.valueOf(to.getDayOfMonth()), text(buy, R.id.label_end_day));
        tap(buy.findViewById(R.id.button_select_date));
        waitUntil(() -> buy.findViewById(R.id.button_pay) != null && buy.findViewById(R.id.button_pay).isEnabled());

        View root = buy.getWindow().getDecorView();
        // The server's own day count for the range: entry 0 is shown as the type01 days and
        // priced, entry 1 as the type02 days. For example, a tariff of 0.2 and 5 counted days give
        // a shown price of Utils.getValue(round(1.0)).
        int[] days = server.state().countDays(from, to);
        assertTrue(shows(root, buy.getString(R.string.parking_days_type01, days[0])));
        assertTrue(shows(root, buy.getString(R.string.parking_days_type02, days[1])));
        assertTrue(shows(root, buy.getString(R.string.zone, zone)));
        assertTrue(shows(root, buy.getString(R.string.value_price, Utils.getValue(State.round(tariff * days[0])))));
        // The stored card's masked number and expiry, as the server holds them for this resident.
        assertTrue(shows(root, buy.getString(R.string.info_current_payment, "************4242", "12/29")));

        tap(buy.findViewById(R.id.button_pay));
        waitUntil(buy::isFinishing);
        // Paying finishes the screen with RESULT_OK, the result the home receives in
        // backOnTheDetail.
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
    }

    /** Hands the result back to the vehicle detail and waits for it to show the ticket's end. */
    private void backOnTheDetail(HomeScreen home, Intent started, LocalDate end) {
        // Results are not routed between activities here, so the ticket screen's result is
        // delivered to the home by hand, with the intent that started it.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);
        // The expected end uses the short date style of the default locale, so the test passes
        // under any locale the JVM runs with.
        String until = home.getString(R.string.expiration_date_single_line,
                java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault())
                        .format(java.sql.Date.valueOf(end)));
        waitUntil(() -> shows(home.findViewById(R.id.body), until));
    }

    @Test
    public void buysATicketForTheVehicle() {
        HomeScreen home = homeWithOnly(1);
        BuyTicketScreen buy = openBuyTicket(home, 100);
        LocalDate today = LocalDate.now(), end = today.plusDays(7);

        // "Next week" from today ends seven days on, in zone 1 at 0.2 per counted day.
        checkoutAndPay(buy, R.id.button_next_week, today, end, "1", 0.2);

        State.Vehicle car = server.state().vehicles(EMAIL).get(0);
        // Vehicle 1 already holds two tickets on the server, so the bought one is the third, at
        // index 2.
        assertEquals(3, car.tickets.size());
        State.Ticket ticket = car.tickets.get(2);
        assertEquals(end, ticket.end.toLocalDate());
        assertEquals(server.state().countDays(today, end)[0], ticket.days);
        backOnTheDetail(home, buy.getIntent(), end);
        // Once the vehicle has an active ticket, the detail's button offers to extend it.
        assertEquals(home.getString(R.string.expand_ticket), text(home, R.id.button_buy_ticket));
    }

    @Test
    public void extendsTheActiveTicket() {
        HomeScreen home = homeWithOnly(2);
        State.Ticket ticket = server.state().vehicles(EMAIL).get(0).tickets.get(0);
        // Vehicle 2's first ticket is active; its end fixes the new range, which runs from the day
        // after it to seven days past it.
        LocalDate oldEnd = ticket.end.toLocalDate(), newEnd = oldEnd.plusDays(7);
        BuyTicketScreen buy = openBuyTicket(home, 200);
        // In extension mode the next-week button carries the extension wording instead of the
        // purchase wording.
        assertEquals(buy.getString(R.string.time_period01_expansion), text(buy, R.id.button_next_week));

        checkoutAndPay(buy, R.id.button_next_week, oldEnd.plusDays(1), newEnd, "2", 0.5);

        assertEquals(1, server.state().vehicles(EMAIL).get(0).tickets.size());
        // Extending changes the same ticket object in place, so the reference taken before paying
        // sees the new end and the extended flag.
        assertEquals(newEnd, ticket.end.toLocalDate());
        assertTrue(ticket.extended);
        backOnTheDetail(home, buy.getIntent(), newEnd);
    }

    /** The cell of this day in a month page of the calendar's pager (pages start on Monday). */
    private static View cell(View page, LocalDate day) {
        // first is the Monday-based column of the month's first day: Monday gives 0 and Sunday
        // gives 6. The day's grid child is at first + day - 1; e.g. a month starting on Wednesday
        // (value 3) puts day 10 at 2 + 9 = 11.
        int first = day.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        GridView grid = page.findViewById(R.id.gridview_days_of_month);
        View cell = grid.getChildAt(first + day.getDayOfMonth() - 1).findViewById(R.id.label_day);
        // Guards the index arithmetic: the picked cell must show the expected day number.
        assertEquals(String.valueOf(day.getDayOfMonth()), ((TextView) cell).getText().toString());
        return cell;
    }

    private static boolean marked(View cell, int state) {
        // True when the state attribute is in the cell's current drawable state set, which is how
        // the calendar exposes marks such as holidays.
        return Arrays.stream(cell.getDrawableState()).anyMatch(s -> s == state);
    }

    @Test
    public void theCalendarKeepsToTheMaxDateAndMarksHolidays() {
        // a working day two months ahead made a holiday on the server
        LocalDate today = LocalDate.now();
        LocalDate holiday = today.plusMonths(2).withDayOfMonth(10);
        // Moves forward from the 10th, two months ahead, past Saturday (6) and Sunday (7) to a
        // weekday.
        while (holiday.getDayOfWeek().getValue() > 5) {
            holiday = holiday.plusDays(1);
        }
        State state = server.state();
        synchronized (state) {
            // State.DAY is the format in which the server keeps its holiday list.
            state.holidays.add(holiday.format(State.DAY));
        }
        BuyTicketScreen buy = openBuyTicket(homeWithOnly(1), 100);
        CalendarView calendar = buy.findViewById(R.id.calendar);
        ViewPager pager = calendar.findViewById(R.id.pager);

        // "till the maximum" ends on the settings' MaxTicketDate
        tap(buy.findViewById(R.id.button_till_end_year));
        LocalDate max = state.maxTicketDate();
        assertEquals(max.getDayOfMonth(), calendar.getDate2().getDay());
        // The calendar's months are zero-based, so March (3) is compared as 2.
        assertEquals(max.getMonthValue() - 1, calendar.getDate2().getMonth());

        // a day before today can't be picked
        if (today.getDayOfMonth() > 1) {
            GridView month = pager.getChildAt(0).findViewById(R.id.gridview_days_of_month);
            // Clicks the first grid item of the first page; the end still at the maximum shows the
            // click changed nothing.
            month.performItemClick(month.getChildAt(0), 0, 0);
            assertEquals(max.getDayOfMonth(), calendar.getDate2().getDay());
        }

        // the page two months ahead marks the server's holiday, not the next working day
        LocalDate working = holiday.plusDays(1);
        // Skips server holidays and Saturdays. For example, a Friday holiday gives Sunday as the
        // day that must not carry the holiday mark.
        while (state.isHoliday(working) || working.getDayOfWeek() == DayOfWeek.SATURDAY) {
            working = working.plusDays(1);
        }
        tap(calendar.findViewById(R.id.button_month_next));
        // After one tap on next month the pager holds three pages, and the test reads the third,
        // index 2, as the month two ahead.
        assertEquals(3, pager.getChildCount());
        View page = pager.getChildAt(2);
        assertTrue(marked(cell(page, holiday), R.attr.state_date_holiday));
        assertFalse(marked(cell(page, working), R.attr.state_date_holiday));
    }

    @Test
    public void aQuickButtonPastALoweredMaxDateSelectsUpToIt() {
        synchronized (server.state()) {
            // With only 40 days allowed, the three-month quick choice reaches past the maximum
            // date.
            server.state().maxTicketDays = 40;
        }
        BuyTicketScreen buy = openBuyTicket(homeWithOnly(1), 100);

        tap(buy.findViewById(R.id.button_next_three_month));

        LocalDate max = server.state().maxTicketDate();
        // The chosen end is cut back to the server's maximum date instead of three months on.
        assertEquals(String.valueOf(max.getDayOfMonth()), text(buy, R.id.label_end_day));
        assertEquals(max.getMonthValue() - 1, ((CalendarView) buy.findViewById(R.id.calendar)).getDate2().getMonth());
    }

    @Test
    public void theFirstMonthShownMarksItsHolidays() {
        // the first working day of this month made a holiday on the server
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        int weekday = first.getDayOfWeek().getValue();
        // A weekend first of the month moves to the next Monday: Saturday (6) adds 2 days and
        // Sunday (7) adds 1.
        LocalDate holiday = weekday > 5 ? first.plusDays(8 - weekday) : first;
        synchronized (server.state()) {
            server.state().holidays.add(holiday.format(State.DAY));
        }
        BuyTicketScreen buy = openBuyTicket(homeWithOnly(1), 100);
        ViewPager pager = buy.findViewById(R.id.pager);

        // Polled because the first page's marks depend on the holiday list, which the server
        // returns after the screen opens.
        waitUntil(() -> marked(cell(pager.getChildAt(0), holiday), R.attr.state_date_holiday));
    }

    @Test
    public void theCheckoutMapsModifiersTotalsAndTheCancellation() throws Exception {
        // A checkout as the server sends it: one modifier carries only an amount, the other both
        // an amount and a percentage.
        String json = "{\"Identification\":\"T-1\",\"ConfigurationName\":\"Tariff\",\"PlateNumber\":\"1234ABC\","
                + "\"ZoneCode\":\"Zona 1\",\"UserStartDate\":\"2024-03-01T09:00:00\",\"UserEndDate\":\"2024-03-08T23:59:59\","
                + "\"ParkingTime\":6,\"ParkingTimeHoliday\":2,\"BasePrice\":0.2,\"TotalAmount\":1.02,"
                + "\"Modifiers\":[{\"ModifierDescription\":\"Eco\",\"ModifierAmount\":-0.03},"
                + "{\"ModifierDescription\":\"Both\",\"ModifierAmount\":1.0,\"ModifierPercentage\":15.0}],"
                + "\"IsCancelled\":true,\"CancellationDate\":\"2024-03-05T10:00:00\"}";
        ResponseCheckout response = new com.google.gson.Gson().fromJson(json, ResponseCheckout.class);

        Checkout checkout = new MapperForCheckout().transform(response);

        assertEquals(1.02, checkout.getAmountTotal(), 0);
        assertEquals(Integer.valueOf(6), checkout.getParkingTime());
        assertEquals(Integer.valueOf(2), checkout.getParkingTimeHoliday());
        assertEquals(2, checkout.getModifiers().size());
        // A modifier with only an amount maps to AMOUNT with that amount as its value.
        assertEquals(Modifier.Type.AMOUNT, checkout.getModifiers().get(0).getType());
        assertEquals(-0.03, checkout.getModifiers().get(0).getValue(), 0);
        // When a percentage is present the type is PERCENTAGE and the value is the percentage
        // (15.0), not the amount (1.0).
        assertEquals(Modifier.Type.PERCENTAGE, checkout.getModifiers().get(1).getType());
        assertEquals(15.0, checkout.getModifiers().get(1).getValue(), 0);
        // Only the order of the parsed dates is checked, so the time zone used for parsing doesn't
        // matter.
        assertTrue(checkout.getDateStart().before(checkout.getDateEnd()));
        assertTrue(checkout.getDateCancellation().after(checkout.getDateStart()));
    }
}
