// Stand-in for the version-control library com.tempos21.versioncontrol (AlertMessageService), which
// no registry reachable here serves. Written from the app's calls: showMessageDialog(Context, String,
// String, AlertDialogListener) and the listener's onFailure / onSuccess(boolean) /
// onAlertDialogDismissed. It asks the version-control URL about this app version and shows the
// server's message in a dialog when an update is announced.
package com.tempos21.versioncontrol.service;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class AlertMessageService {

    private static final int TIMEOUT_MILLIS = 20000;

    private AlertMessageService() {}

    /**
     * Receives the outcome of {@link #showMessageDialog}. Every call is made on the main thread.
     */
    public interface AlertDialogListener {
        /**
         * The check could not be made (network, HTTP status, bad answer, dialog not shown).
         */
        void onFailure(Exception e);

        /**
         * The check was made; messageShown tells whether a dialog is now on screen.
         */
        void onSuccess(boolean messageShown);

        /**
         * The dialog shown after onSuccess(true) was closed.
         */
        void onAlertDialogDismissed();
    }

    /**
     * On a background thread, GETs {@code url?version=<versionName>&locale=<locale>} and reads
     * {@code {"update": bool, "force": bool, "message": String, "url": String}}. Without update the
     * listener gets onSuccess(false). With update an AlertDialog shows the message and the listener
     * gets onSuccess(true); OK opens "url" when one is given. A forced update cannot be dismissed;
     * otherwise closing the dialog calls onAlertDialogDismissed().
     */
    public static void showMessageDialog(final Context ctx, final String url, final String locale,
                                         final AlertDialogListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Thread thread = new Thread(() -> {
            try {
                final Answer answer = fetch(ctx, url, locale);
                main.post(() -> deliver(ctx, answer, listener));
            } catch (final Exception e) {
                main.post(() -> listener.onFailure(e));
            }
        }, "AlertMessageService");
        thread.setDaemon(true);
        thread.start();
    }

    private static Answer fetch(Context ctx, String url, String locale) throws Exception {
        String version = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        String query = "version=" + encode(version) + "&locale=" + encode(locale);
        URL target = new URL(url + (url.contains("?") ? "&" : "?") + query);

        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("Version control answered HTTP " + status);
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = read(in);
            }
            Answer answer = new Gson().fromJson(body, Answer.class);
            if (answer == null) {
                throw new IOException("Version control answered an empty body");
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(Context ctx, Answer answer, AlertDialogListener listener) {
        if (!answer.update) {
            listener.onSuccess(false);
            return;
        }
        final AlertDialog dialog;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                    .setMessage(answer.message)
                    .setCancelable(!answer.force)
                    .setPositiveButton(android.R.string.ok, (d, which) -> openStore(ctx, answer.url));
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(!answer.force);
            dialog.setOnDismissListener(d -> listener.onAlertDialogDismissed());
            dialog.show();
        } catch (Exception e) {
            listener.onFailure(e);
            return;
        }
        if (answer.force) {
            // A forced update keeps the dialog: OK opens the store link without closing it.
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (ok != null) {
                ok.setOnClickListener(v -> openStore(ctx, answer.url));
            }
        }
        listener.onSuccess(true);
    }

    private static void openStore(Context ctx, String link) {
        if (link == null || link.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing can open the link; the dialog stays as it is.
        }
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value != null ? value : "", "UTF-8");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Answer of the version-control URL.
     */
    private static final class Answer {
        @SerializedName("update")
        boolean update;
        @SerializedName("force")
        boolean force;
        @SerializedName("message")
        String message;
        @SerializedName("url")
        String url;
    }
}
