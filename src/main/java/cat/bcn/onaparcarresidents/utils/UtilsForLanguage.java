/*
 * Stores the chosen language under a key in the private "residents.data" preferences and applies
 * it to app resources. Reads fall back to the device language and then map anything other than
 * "ca" or "es" to "ca".
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class UtilsForLanguage {


    private static final String LANGUAGE = "language";
    /**
     * Captured once when the class loads, so later default-locale changes, including the one made
     * by updateResources, do not alter this fallback.
     */
    private static final String DEFAULT = java.util.Locale.getDefault().getLanguage();

    public static String currentLanguage(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("residents.data", Context.MODE_PRIVATE);
        String language = sharedPrefs.getString(LANGUAGE, DEFAULT);
        if (!language.equals("ca") && !language.equals("es")) {
            language = "ca";
        }
        return language;
    }

    /**
     * Saves any string unchecked; apply writes asynchronously, and an unsupported value reads back
     * as "ca".
     */
    public static void currentLanguage(Context context, String language) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("residents.data", Context.MODE_PRIVATE);
        sharedPrefs.edit().putString(LANGUAGE, language).apply();
    }

    public static void clearLanguage(Context context) {
        SharedPreferences sharedPrefs = context.getSharedPreferences("residents.data", Context.MODE_PRIVATE);
        sharedPrefs.edit().remove(LANGUAGE).apply();
    }

    /**
     * Changes both the JVM default locale and the locale of this context's Resources
     * configuration.
     */
    public static void updateResources(Context context, String language) {

        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;

        res.updateConfiguration(config, res.getDisplayMetrics());

    }


}
