package cat.bcn.onaparcarresidents.ui.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import cat.bcn.onaparcarresidents.AppTest;
import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.home.HomeScreen;
import cat.bcn.onaparcarresidents.ui.screens.signin.LoginScreen;
import cat.bcn.onaparcarresidents.ui.screens.splash.SplashScreen;
import cat.bcn.onaparcarresidents.utils.UtilsForLanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushMessageTest extends AppTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void aReceivedMessageIsShownAsANotificationThatOpensTheApp() {
        // The title "Avís" is never asserted: the checks below expect the app name as the
        // notification title and only the message body as its text.
        RemoteMessage message = new RemoteMessage.Builder().setNotification("Avís", "Demà no es cobra l'aparcament").build();

        Robolectric.setupService(ServiceForFirebaseMessaging.class).onMessageReceived(message);

        // The notification is expected under id 0; getNotification(0) finds nothing when the
        // service posts it under another id.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Demà no es cobra l'aparcament", shadowOf(notification).getContentText());
        // The saved Intent of the content PendingIntent shows where a tap leads: a MAIN launch of
        // SplashScreen, the same target the ticket reminder uses.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreen.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
    }

    @Test
    public void aMessageWithDataOnlyShowsNoNotification() {
        // A data-only message has a null getNotification(), and the service is expected to post
        // nothing for it.
        RemoteMessage message = new RemoteMessage.Builder().addData("zone", "3").build();

        Robolectric.setupService(ServiceForFirebaseMessaging.class).onMessageReceived(message);

        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void subscribesToTheAppLanguageAtStartAndToTheUsersLanguageAtLogin() {
        // Topics from earlier tests in the same process would otherwise remain in the static set
        // and break the singleton comparisons below.
        FirebaseMessaging.clearSubscribedTopics();
        UtilsForLanguage.currentLanguage(context, "es");

        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The assertion is on the whole set, so it fails if any other topic is also subscribed.
        assertEquals(Collections.singleton("ES"), FirebaseMessaging.getSubscribedTopics());
        // closed, so its 5 s timer opens no screen in a later test
        splash.pause().stop().destroy();

        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText("resident@example.com");
        ((EditText) login.findViewById(R.id.input_password)).setText("secret1");
        login.findViewById(R.id.button_login).performClick();
        waitForStarted(HomeScreen.class);
        // After login "ES" must be gone and only "CA" subscribed, so the language change
        // unsubscribes the old topic as well as adding the new one.
        assertEquals(Collections.singleton("CA"), FirebaseMessaging.getSubscribedTopics());
    }
}
