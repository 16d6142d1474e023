// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging). The real
// one receives pushes through Google's servers; here nothing arrives by itself: a test creates the
// service and hands it a RemoteMessage through onMessageReceived. Written from the app's calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /**
     * Called for each message delivered to the app. Does nothing unless overridden.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
