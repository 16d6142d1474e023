/*
 * An item animator with change animations turned off, so updated rows are redrawn in place instead
 * of cross-faded.
 */
package cat.bcn.onaparcarresidents.utils;

import android.support.v7.widget.DefaultItemAnimator;

public class CustomItemAnimator extends DefaultItemAnimator {

    public CustomItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
