/*
 * Binds SupportScreen's views and click handlers: the constructor finds each required view under
 * the source view, assigns it to the screen's field, and attaches click listeners that call
 * selectMailSubject, sendMessage and uploadFile. It keeps the target and the three clickable
 * views, so unbind can null the fields and remove those listeners. unbind works once; a second
 * call throws IllegalStateException.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class SupportScreen_ViewBinding implements Unbinder {
  private SupportScreen target;

  private View view2131361873;

  private View view2131361899;

  private View view2131361853;

  @UiThread
  public SupportScreen_ViewBinding(SupportScreen target) {
    // The single-argument form searches the whole activity window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportScreen_ViewBinding(final SupportScreen target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.inputMessage = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'inputMessage'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.button_mail_subjects, "field 'buttonMailSubject' and method 'selectMailSubject'");
    target.buttonMailSubject = Utils.castView(view, R.id.button_mail_subjects, "field 'buttonMailSubject'", Button.class);
    view2131361873 = view;
    // The debouncing listener drops further clicks until the next frame, so a fast double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectMailSubject();
      }
    });
    target.maxFileNumberLabel = Utils.findRequiredViewAsType(source, R.id.max_files_info, "field 'maxFileNumberLabel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAttachments, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_send_message, "method 'sendMessage'");
    view2131361899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonUploadFile, "method 'uploadFile'");
    view2131361853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.uploadFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportScreen target = this.target;
    // The target is nulled on the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.inputMessage = null;
    target.buttonMailSubject = null;
    target.maxFileNumberLabel = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the screen, reachable.
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361853.setOnClickListener(null);
    view2131361853 = null;
  }
}
