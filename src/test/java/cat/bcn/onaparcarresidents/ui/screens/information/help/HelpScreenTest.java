/*
 * Checks that the help screen loads the about page for the device language from the stub server. A
 * link back to that same page loads with no dialog and no intent. Any other link shows a
 * confirmation dialog, and only the positive button starts a view intent for it.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.help;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Locale;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HelpScreenTest extends AppTest {

    @Test
    public void loadsTheAboutPageAndLeavesForOtherLinksOnlyAfterConfirming() {
        // the page of the device language at the time the screen is made
        String about = server.url() + "/pages/about." + Locale.getDefault().getLanguage() + ".html";
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class).setup().get();
        WebView web = help.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(web);
        waitUntil(() -> about.equals(shadow.getLastLoadedUrl()));

        // Calls the client's URL hook directly, as the WebView would for a tapped link.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, about);
        assertNull(help.getSupportFragmentManager().findFragmentByTag("dialog_options"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/page");
        waitUntil(() -> help.getSupportFragmentManager().findFragmentByTag("dialog_options") != null);
        DialogFragment confirm = (DialogFragment) help.getSupportFragmentManager().findFragmentByTag("dialog_options");
        // Before confirmation, no activity has been started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        confirm.getDialog().findViewById(R.id.button_option_positive).performClick();
        waitUntil(() -> true);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://elsewhere.example/page", opened.getDataString());
        // The WebView never loads the external link; its last URL is still the about page.
        assertEquals(about, shadow.getLastLoadedUrl());
    }
}
