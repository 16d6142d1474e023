package cat.bcn.onaparcarresidents.utils;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseNotificationHelper {

    public static void subscribeToLanguage(final String locale) {

        // Both language topics are left first, in upper case ("CA" and "ES"), so only the topic
        // passed in stays subscribed. The caller must pass it in the same case for it to match.
        FirebaseMessaging.getInstance().unsubscribeFromTopic(AppConstants.CAT.toUpperCase());
        FirebaseMessaging.getInstance().unsubscribeFromTopic(AppConstants.ESP.toUpperCase());

        FirebaseMessaging.getInstance().subscribeToTopic(locale);
    }
}
