/*
 * CoordinatorLayout behavior that lifts its child above a Snackbar as it slides in. The target
 * translation is min(0, snackbar translation minus snackbar height): a fully shown 48 px Snackbar
 * moves the child to -48, and as it slides out to translation 48 the child returns to 0. The
 * (Context, AttributeSet) constructor lets the behavior be named in layout XML.
 */
package cat.bcn.onaparcarresidents.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

public class ViewBehavior extends CoordinatorLayout.Behavior<View> {

    public ViewBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
            return true;
        } else {
            return false;
        }
     }
}
