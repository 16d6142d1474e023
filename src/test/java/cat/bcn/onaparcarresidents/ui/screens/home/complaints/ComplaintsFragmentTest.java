/*
 * Checks complaint codes entered in the complaints section. A valid code leads to the pay screen
 * and, after paying with the stored card, to the paid screen, while the server marks the complaint
 * cancelled and adds it to the vehicle's cancellations. Codes of the wrong length are refused by
 * the app, and unknown, already cancelled or expired codes by the server, each with its own
 * message and without starting a screen.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.complaints;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.procedures.PaidProcedureScreen;
import cat.bcn.onaparcarresidents.ui.screens.procedures.PayProcedureScreen;
import io.reactivex.plugins.RxJavaPlugins;
import stubserver.State;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComplaintsFragmentTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checksACodeAndPaysItWithTheCard() {
        ComplaintsFragment complaints = openComplaints();
        ((EditText) complaints.getView().findViewById(R.id.input_complaint_code)).setText("C1000001");
        complaints.getView().findViewById(R.id.button_check).performClick();

        Intent payIntent = waitForStarted(PayProcedureScreen.class);
        // a pay screen left before its card arrives takes no late answer: on a device, an error
        // that reaches RxJava's handler ends the app
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Errors go into this list instead, and it must be empty once the late answer has had time
        // to arrive.
        RxJavaPlugins.setErrorHandler(crashes::add);
        synchronized (server.state()) {
            // The screen is built and torn down while the state's lock is held, so its card
            // request cannot be answered before it is destroyed.
            Robolectric.buildActivity(PayProcedureScreen.class, payIntent).setup().pause().stop().destroy();
        }
        // Gives the held-back answer half a second after the lock is released.
        long answered = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > answered);
        // Restores default error handling so later tests are not affected.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
        PayProcedureScreen pay = Robolectric.buildActivity(PayProcedureScreen.class, payIntent).setup().get();
        View payRoot = pay.getWindow().getDecorView();
        assertEquals(pay.getString(R.string.code_complaint, "C1000001"), label(pay, R.id.label_code));
        // Either decimal separator is accepted, since the locale decides which one is printed.
        assertTrue(label(pay, R.id.label_amount).contains("8,50") || label(pay, R.id.label_amount).contains("8.50"));
        // The stored card's text must have loaded before paying.
        waitUntil(() -> shows(payRoot, pay.getString(R.string.info_current_payment, "************4242", "12/29")));
        pay.findViewById(R.id.button_pay).performClick();

        Intent paidIntent = waitForStarted(PaidProcedureScreen.class);
        // The pay screen finishes itself once it starts the paid screen.
        assertTrue(pay.isFinishing());
        PaidProcedureScreen paid = Robolectric.buildActivity(PaidProcedureScreen.class, paidIntent).setup().get();
        assertEquals(paid.getString(R.string.paid_procedure_message, "C1000001"), label(paid, R.id.label_message));
        synchronized (server.state()) {
            assertEquals("cancelled", server.state().complaints.get("C1000001").state);
            State.Vehicle car = server.state().vehicle("resident@example.com", "1234ABC");
            // The newest cancellation is the last in the list and must carry the paid code.
            assertEquals("C1000001", car.cancellations.get(car.cancellations.size() - 1).code);
        }
    }

    @Test
    public void refusesEmptyAndWrongLengthCodesAndShowsTheServerRefusals() {
        ComplaintsFragment complaints = openComplaints();
        View root = complaints.getActivity().getWindow().getDecorView();

        check(complaints, "", R.string.error_empty_fields);
        // Codes must have 8 characters, as "C1000001" does: 7 and 9 characters are both refused.
        check(complaints, "C100000", R.string.error_invalid_complaint_code);
        check(complaints, "C10000011", R.string.error_invalid_complaint_code);
        // These three reach the server and are refused there, each with its own message.
        check(complaints, "C9999999", R.string.error_invalid_complaint);
        check(complaints, "C1000002", R.string.error_invalid_cancelled);
        check(complaints, "C1000003", R.string.error_complaint_expired);
        assertTrue(shows(root, context.getString(R.string.error_complaint_expired)));
        // None of the six checks may have started a screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void check(ComplaintsFragment complaints, String code, int message) {
        View root = complaints.getActivity().getWindow().getDecorView();
        ((EditText) complaints.getView().findViewById(R.id.input_complaint_code)).setText(code);
        complaints.getView().findViewById(R.id.button_check).performClick();
        waitUntil(() -> shows(root, context.getString(message)));
    }

    private static String label(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ComplaintsFragment openComplaints() {
        return openSection(R.id.drawer_complaints, ComplaintsFragment.class);
    }
}
