/*
 * Attaches one click listener to each of the six help action views. Each listener forwards the
 * clicked view to HelpFragment.onClick, which branches on its id. unbind detaches all six and
 * drops the references. No fragment fields are set here, since HelpFragment has no bound fields.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  /**
   * One field per action view, kept so unbind can remove its listener.
   */
  private View view2131361821;

  private View view2131361809;

  private View view2131361819;

  private View view2131361817;

  private View view2131361818;

  private View view2131361816;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so the layout must
    // contain all six ids.
    view = Utils.findRequiredView(source, R.id.action_what_is_it, "method 'onClick'");
    view2131361821 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its posted
    // reset runs, which keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_how_it_works, "method 'onClick'");
    view2131361809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_terms_and_conditions, "method 'onClick'");
    view2131361819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_privacy_policy, "method 'onClick'");
    view2131361817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_support, "method 'onClick'");
    view2131361818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_news, "method 'onClick'");
    view2131361816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the references are nulled, so the views no longer hold a path
    // back to the fragment.
    view2131361821.setOnClickListener(null);
    view2131361821 = null;
    view2131361809.setOnClickListener(null);
    view2131361809 = null;
    view2131361819.setOnClickListener(null);
    view2131361819 = null;
    view2131361817.setOnClickListener(null);
    view2131361817 = null;
    view2131361818.setOnClickListener(null);
    view2131361818 = null;
    view2131361816.setOnClickListener(null);
    view2131361816 = null;
  }
}
