/*
 * Checks the splash screen's start-up sync. On success, the settings and zones are cached in Paper
 * books and the wizard opens. When the sync call fails, a connection error with a retry action
 * appears, and retrying reaches the wizard.
 */
package cat.bcn.onaparcarresidents.ui.screens.splash;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.ui.screens.wizard.WizardScreen;
import io.paperdb.Paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SplashScreenTest extends AppTest {

    @Test
    public void syncsSettingsAndZonesThenOpensTheWizard() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = waitForStarted(WizardScreen.class);

        ResponseSettings settings = Paper.book("Residents").read("settings");
        assertNotNull(settings);
        assertFalse(Paper.book("Zone").getAllKeys().isEmpty());
        // The splash finishes once the wizard is started, so it does not stay beneath it.
        assertTrue(splash.isFinishing());

        WizardScreen wizard = Robolectric.buildActivity(WizardScreen.class, next).setup().get();
        ViewPager pager = wizard.findViewById(R.id.pager);
        // The wizard has three pages and offers both login and register.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.button_login).getVisibility());
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.button_register).getVisibility());
    }

    @Test
    public void showsRetryWhenTheServerFailsAndRetries() {
        // Only the next checksyncdatawithgdpr call answers UnexpectedError, which is why the retry
        // then succeeds.
        server.state().failNext("checksyncdatawithgdpr", "UnexpectedError");
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        View root = controller.get().getWindow().getDecorView();

        waitUntil(() -> shows(root, controller.get().getString(R.string.retry)));
        assertTrue(shows(root, controller.get().getString(R.string.error_connection)));

        find(root, controller.get().getString(R.string.retry)).performClick();
        waitForStarted(WizardScreen.class);
    }
}
