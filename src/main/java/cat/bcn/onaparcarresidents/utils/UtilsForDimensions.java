/*
 * Converts between dp and px with the system display density; at density 3, 16 dp is 48 px and 48
 * px is 16 dp. Resources.getSystem gives the device's density, not any per-app configuration.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.res.Resources;

public class UtilsForDimensions {

    private UtilsForDimensions() {}

    public static float convertToPx(final int dp) {

        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float convertToDp(final int px) {

        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
