// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The real one gets its
// token from Google's servers; this one makes a random token once per process and keeps it.
// Written from the app's calls: getInstance(), getToken().
package com.google.firebase.iid;

import java.security.SecureRandom;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token;

    private FirebaseInstanceId() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        token = builder.toString();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * Token of this app instance; the same value for the whole process.
     */
    public String getToken() {
        return token;
    }
}
