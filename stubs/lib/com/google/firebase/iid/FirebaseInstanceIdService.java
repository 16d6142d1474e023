// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (firebase-iid). The real one is
// told by Google's servers when the token changes; here the token never changes, so onTokenRefresh
// runs only when a test calls it. Written from the app's calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /**
     * Called when the instance token changes. Does nothing unless overridden.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
