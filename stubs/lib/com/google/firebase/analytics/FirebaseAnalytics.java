// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics). The real library needs
// Google's servers, so this one only logs the events and keeps them in memory. Written from the
// app's calls: getInstance(Context), logEvent(String, Bundle), setCurrentScreen(Activity, String, String).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    /**
     * Name under which setCurrentScreen is recorded, with the params "screen_name" and
     * "screen_class".
     */
    public static final String SCREEN_VIEW = "screen_view";

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Bundle copy = params != null ? new Bundle(params) : new Bundle();
        EVENTS.add(new Event(name, copy));
        Log.i(TAG, "logEvent " + name + " " + copy);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        params.putString("screen_class", screenClassOverride != null
                ? screenClassOverride
                : (activity != null ? activity.getClass().getSimpleName() : null));
        EVENTS.add(new Event(SCREEN_VIEW, params));
        Log.i(TAG, "setCurrentScreen " + params);
    }

    /**
     * Events recorded so far in this process, oldest first (a copy).
     */
    public static List<Event> getRecordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /**
     * Forgets the recorded events (for tests).
     */
    public static void clearRecordedEvents() {
        EVENTS.clear();
    }

    /**
     * One recorded event: its name and a copy of its params.
     */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + " " + params;
        }
    }
}
