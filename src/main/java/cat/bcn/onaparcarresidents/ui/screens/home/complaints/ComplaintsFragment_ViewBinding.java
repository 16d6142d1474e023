/*
 * Connects ComplaintsFragment's bound fields and its checkProcedure click handler to views found
 * in the inflated layout, and undoes all of it in unbind.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.complaints;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class ComplaintsFragment_ViewBinding implements Unbinder {
  private ComplaintsFragment target;

  private View view2131361859;

  @UiThread
  public ComplaintsFragment_ViewBinding(final ComplaintsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another type; the quoted text names the field
    // or method in that message.
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", LinearLayout.class);
    target.inputComplaint = Utils.findRequiredViewAsType(source, R.id.input_complaint_code, "field 'inputComplaint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_check, "method 'checkProcedure'");
    view2131361859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkProcedure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintsFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.inputComplaint = null;

    // Removing the listener stops later clicks on the button from reaching the fragment.
    view2131361859.setOnClickListener(null);
    view2131361859 = null;
  }
}
