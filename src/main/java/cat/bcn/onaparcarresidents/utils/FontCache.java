/*
 * Caches typefaces loaded from app assets by file name, so each font file is read at most once per
 * process when loads succeed.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

    /**
     * Hashtable is synchronized, so concurrent calls do not corrupt the map. Two threads can still
     * both load the same font before one put takes effect.
     */
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface getTypeface(final String fontname, final Context context) {

        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {

            try {

                typeface = Typeface.createFromAsset(context.getAssets(), fontname);
            } catch (Exception exception) {

                // A failed load returns null and is not cached, so the next call tries again.
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }
}
