/*
 * Drives the procedures section against the stub server. One test opens a listed procedure after
 * the confirmation dialog and expects a view intent for its page. The other makes the first list
 * request fail, checks the connection error with the empty label hidden, then retries against an
 * empty seeded list.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProceduresFragmentTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheProceduresAndOpensOneAfterConfirming() {
        ProceduresFragment procedures = openProcedures();
        View root = procedures.getView();
        waitUntil(() -> shows(root, "Anul.lar una denuncia"));
        assertTrue(shows(root, "Sol.licitar el distintiu de resident"));

        ((View) find(root, "Sol.licitar el distintiu de resident").getParent()).performClick();
        waitUntil(() -> procedures.getChildFragmentManager().findFragmentByTag("dialog_options") != null);
        DialogFragment confirm = (DialogFragment) procedures.getChildFragmentManager().findFragmentByTag("dialog_options");
        confirm.getDialog().findViewById(R.id.button_option_positive).performClick();
        waitUntil(() -> true);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The expected page URL is built on the stub server's base URL.
        assertEquals(server.url() + "/pages/permit.ca.html", opened.getDataString());
    }

    @Test
    public void showsRetryOnErrorAndTheEmptyLabelWhenThereAreNone() {
        // Only the next getall call fails; the retry is answered from the seeded empty array.
        server.state().failNext("procedures/v1/getall", "UnexpectedError");
        // The seed is changed under the state's lock, the same lock the tests hold when they read
        // server state.
        synchronized (server.state()) {
            server.state().seed.add("procedures", new JsonArray());
        }
        ProceduresFragment procedures = openProcedures();
        View root = procedures.getActivity().getWindow().getDecorView();
        waitUntil(() -> shows(root, context.getString(R.string.error_connection)));
        // While the error is shown, the empty label stays hidden, so a failed load doesn't count
        // as an empty list.
        assertEquals(View.GONE, procedures.getView().findViewById(R.id.label_no_items).getVisibility());

        find(root, context.getString(R.string.retry)).performClick();
        waitUntil(() -> procedures.getView().findViewById(R.id.label_no_items).getVisibility() == View.VISIBLE);
    }

    private ProceduresFragment openProcedures() {
        return openSection(R.id.drawer_procedures, ProceduresFragment.class);
    }
}
