package cat.bcn.onaparcarresidents.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;

/**
 *  Manager to save the session data
 */
@SuppressWarnings("unused")
public class ManagerForSession implements ManagerSession {

    /**
     * Lazily created shared instance. The first caller's context opens the preferences file, and
     * contexts passed later are ignored.
     */
    private static ManagerSession instance;
    private final SharedPreferences prefs;

    /**
     * Constructor
     * @param context Default context of application
     */
    private ManagerForSession(Context context) {
        // This private file holds the last update and both tokens. Renaming it loses the values
        // already stored.
        prefs = context.getSharedPreferences("residents.data", Context.MODE_PRIVATE);
    }

    /**
     * Instance for call {@link ManagerSession}
     * @param context Recibe el contexto del android para poder abrir el fichero de las preferencias
     * @return Retorna {@link ManagerSession}
     */
    public static ManagerSession get(Context context) {
        if (instance == null) instance = new ManagerForSession(context);
        return instance;
    }

    @Override
    public String lastUpdate() {
        // Null when no value has been saved yet, or after the key was removed.
        return prefs.getString(Key.LAST_UPDATE, null);
    }

    @Override
    public String platform() {
        return prefs.getString(Key.TOKEN_PLATFORM, null);
    }

    @Override
    public String mobile() {
        return prefs.getString(Key.TOKEN_MOBILE, null);
    }

    @Override
    public void lastUpdate(String lastUpdate) {
        // apply() writes to disk in the background. The new value can be read back at once.
        prefs.edit().putString(Key.LAST_UPDATE, lastUpdate).apply();
    }

    @Override
    public void platform(String platform) {
        prefs.edit().putString(Key.TOKEN_PLATFORM, platform).apply();
    }

    @Override
    public void mobile(String mobile) {
        prefs.edit().putString(Key.TOKEN_MOBILE, mobile).apply();
    }

    @Override
    public void clearTokens() {
        // Each token is removed in its own edit. The last update value is kept.
        prefs.edit().remove(Key.TOKEN_PLATFORM).apply();
        prefs.edit().remove(Key.TOKEN_MOBILE).apply();
    }

    /**
     * Key values for SharedPreferences
     */
    private static class Key {
        private static final String LAST_UPDATE = "last_update";
        private static final String TOKEN_PLATFORM = "token_platform";
        private static final String TOKEN_MOBILE = "token_mobile";
    }

}
