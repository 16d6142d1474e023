/*
 * Checks the news screen opened from the help section's news action. The stub server's feed is
 * listed with title, description and picture. Tapping an item asks for confirmation before a view
 * intent for the item's page starts. An empty seeded feed shows the empty label with the loading
 * view hidden.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.home.help.HelpFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed is parsed by the app's RSSHandler through android.util.Xml, whose native parser is stood in for. */
@Config(shadows = ShadowXmlParser.class)
public class NewsScreenTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheFeedFromTheHelpSectionAndOpensAnItemAfterConfirming() {
        NewsScreen news = openNews();
        View root = news.getWindow().getDecorView();
        waitUntil(() -> shows(root, "Noves zones de residents"));
        assertTrue(shows(root, "Pagament amb targeta"));
        View row = (View) find(root, "Noves zones de residents").getParent();
        // The description is trimmed first, so whitespace around it in the feed doesn't matter.
        assertEquals("S'amplien les zones d'aparcament per a residents.",
                ((TextView) row.findViewById(R.id.label_news_description)).getText().toString().trim());
        ImageView image = row.findViewById(R.id.image_rss);
        // the served picture (48 px wide) replaces the layout's placeholder
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 48);

        row.performClick();
        waitUntil(() -> news.getSupportFragmentManager().findFragmentByTag("dialog_options") != null);
        // Tapping the row alone starts nothing; the dialog has to be confirmed first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((DialogFragment) news.getSupportFragmentManager().findFragmentByTag("dialog_options"))
                .getDialog().findViewById(R.id.button_option_positive).performClick();
        waitUntil(() -> true);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "/news/1.ca.html", opened.getDataString());
    }

    @Test
    public void showsTheEmptyLabelForAnEmptyFeed() {
        // The empty news array is seeded under the state's lock before the screen opens, so the
        // first fetch returns no items.
        synchronized (server.state()) {
            server.state().seed.add("news", new JsonArray());
        }
        NewsScreen news = openNews();
        waitUntil(() -> news.findViewById(R.id.label_no_items).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.loading).getVisibility());
    }

    /**
     * Taps the news action, takes the intent the app started for NewsScreen, and builds the screen
     * from it, since Robolectric only records started activities.
     */
    private NewsScreen openNews() {
        openSection(R.id.drawer_help, HelpFragment.class).getView().findViewById(R.id.action_news).performClick();
        Intent intent = waitForStarted(NewsScreen.class);
        return Robolectric.buildActivity(NewsScreen.class, intent).setup().get();
    }
}
