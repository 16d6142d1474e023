/*
 * Each constant holds the resource ids of one wizard page's message string and image. Every page
 * uses the same layout.
 */
package cat.bcn.onaparcarresidents.ui.screens.wizard;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import cat.bcn.onaparcarresidents.R;

/**
 * The wizard's pages, in the order they are shown.
 */
enum PagerItem {

    STEP01(R.string.wizard_message01, R.drawable.wizard_step01),
    STEP02(R.string.wizard_message02, R.drawable.wizard_step02),
    STEP03(R.string.wizard_message03, R.drawable.wizard_step03);

    private final int message;
    private final int image;

    PagerItem(@StringRes int message, @DrawableRes int image) {
        this.message = message;
        this.image = image;
    }

    /**
     * Not stored per constant: every page returns the same layout and differs only in its message
     * and image ids.
     */
    @LayoutRes
    int getLayout() {
        return R.layout.view_wizard_page;
    }

    @StringRes
    int getMessage() {
        return message;
    }

    @DrawableRes
    int getImage() {
        return image;
    }
}
