// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging). The real library
// needs Google's servers, so this one only keeps the subscribed topics in memory and logs them.
// Written from the app's calls: getInstance(), subscribeToTopic(String), unsubscribeFromTopic(String);
// the app ignores what they return.
package com.google.firebase.messaging;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";

    private static final Set<String> TOPICS = Collections.synchronizedSet(new LinkedHashSet<>());

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {}

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void subscribeToTopic(String topic) {
        TOPICS.add(topic);
        Log.i(TAG, "subscribeToTopic " + topic);
    }

    public void unsubscribeFromTopic(String topic) {
        TOPICS.remove(topic);
        Log.i(TAG, "unsubscribeFromTopic " + topic);
    }

    /**
     * Topics this process is subscribed to, in subscription order (a copy).
     */
    public static Set<String> getSubscribedTopics() {
        synchronized (TOPICS) {
            return new LinkedHashSet<>(TOPICS);
        }
    }

    /**
     * Forgets every subscription (for tests).
     */
    public static void clearSubscribedTopics() {
        TOPICS.clear();
    }
}
