package cat.bcn.onaparcarresidents.utils;

import android.graphics.Color;

public class UtilsForColors {

    private UtilsForColors() {}

    /**
     * Keeps the red, green and blue of the colour and scales its alpha by the factor, rounded. For
     * example, an opaque colour with 0.4f gets alpha 102.
     */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        alpha = Math.max(0, Math.min(255, alpha));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
