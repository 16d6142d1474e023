/*
 * Maps the language code "ca" to "cat" and returns any other code unchanged, so "es" stays "es".
 */
package cat.bcn.onaparcarresidents.utils;

public class VersionControlUtils {

    private static final String LOCALE_CA = "ca";
    private static final String LOCALE_CAT = "cat";

    public static String getLocale(String language) {
        if (language.equals(LOCALE_CA)) {
            return LOCALE_CAT;
        } else {
            return language;
        }
    }
}
