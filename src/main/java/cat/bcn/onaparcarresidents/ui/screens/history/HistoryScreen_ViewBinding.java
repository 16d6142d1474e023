/*
 * Connects HistoryScreen's eight annotated view fields to views in a layout and clears them again.
 * The one-argument constructor looks them up in the activity's decor view, so setContentView must
 * have run first; the two-argument form searches any given root. Every lookup must find a view of
 * the stated class, and unbind may run only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;

public class HistoryScreen_ViewBinding implements Unbinder {

    private HistoryScreen target;

    @UiThread
    public HistoryScreen_ViewBinding(final HistoryScreen target) {

        // The decor view contains everything set by setContentView, so all bound ids are reachable
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryScreen_ViewBinding(final HistoryScreen target, final View view) {

        this.target = target;
        // A missing id or a view of another class throws IllegalStateException, whose message uses
        // the quoted field description.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'container'", CoordinatorLayout.class);
        target.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", ViewPager.class);
        target.imageCar = Utils.findRequiredViewAsType(view, R.id.image_car, "field 'imageCar'", CircleImageView.class);
        target.labelCarAlias = Utils.findRequiredViewAsType(view, R.id.label_car_alias, "field 'labelCarAlias'", TextView.class);
        target.labelCarPlate = Utils.findRequiredViewAsType(view, R.id.label_car_plate, "field 'labelCarPlate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        final HistoryScreen target = this.target;
        // Makes unbind single-use: after the first call target is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The binding drops its activity reference before the fields are nulled.
        this.target = null;
        target.toolbar = null;
        target.screenTitle = null;
        target.container = null;
        target.tabs = null;
        target.pager = null;
        target.imageCar = null;
        target.labelCarAlias = null;
        target.labelCarPlate = null;
    }
}
