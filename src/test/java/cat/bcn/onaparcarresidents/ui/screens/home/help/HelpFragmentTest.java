/*
 * Checks that each of the four help actions opens the web screen with the page URL for the device
 * language, titled from the matching string, that its WebView loads that URL, and that the served
 * page holds the heading taken from the server seed.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.help;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.webview.GenericWebScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpFragmentTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheFaqAboutTermsAndPrivacyPagesFromTheSettings() throws Exception {
        HelpFragment help = openHelp();
        String lang = Locale.getDefault().getLanguage();
        int[] actions = {R.id.action_how_it_works, R.id.action_what_is_it, R.id.action_terms_and_conditions, R.id.action_privacy_policy};
        int[] titles = {R.string.help_how_it_works, R.string.help_what_is_it, R.string.help_terms_and_conditions, R.string.help_privacy_policy};
        // Parallel arrays: index i pairs an action, its expected title and its page name.
        String[] pages = {"faq", "about", "conditions", "gdpr"};

        for (int i = 0; i < actions.length; i++) {
            help.getView().findViewById(actions[i]).performClick();
            Intent intent = waitForStarted(GenericWebScreen.class);
            // For "faq" and language "en" this gives server.url() + "/pages/faq.en.html".
            String url = server.url() + "/pages/" + pages[i] + "." + lang + ".html";
            assertEquals(url, intent.getStringExtra("url"));

            GenericWebScreen web = Robolectric.buildActivity(GenericWebScreen.class, intent).setup().get();
            assertEquals(context.getString(titles[i]), ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
            // The shadow records the last URL passed to the WebView rather than rendering it.
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
            // The heading is read from the seed at pages, then page name, then language, then
            // title.
            String heading = server.state().seed.getAsJsonObject("pages").getAsJsonObject(pages[i])
                    .getAsJsonObject(lang).get("title").getAsString();
            assertTrue(fetch(url).contains("<h1>" + heading + "</h1>"));
        }
    }

    private static String fetch(String url) throws Exception {
        // Makes a real request to the server and decodes the body as UTF-8; try-with-resources
        // closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private HelpFragment openHelp() {
        return openSection(R.id.drawer_help, HelpFragment.class);
    }
}
