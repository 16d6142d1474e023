/*
 * Connects RegisterScreen's view fields and handler methods to views found under a root view, and
 * removes those links in unbind. The constructor looks up each required view and casts it to the
 * field's type. For each view that triggers a handler, it keeps the view in a field and attaches a
 * listener that calls the matching screen method. It finishes by loading the document type array.
 * unbind reverses the work: it clears the target and every bound field, then detaches each stored
 * listener, and it may run only once.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.platform;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class RegisterScreen_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private RegisterScreen target;

  /**
   * Each view field keeps a view that received a listener so unbind can detach it later; for
   * example, view2131361865 holds the document-type button.
   */
  private View view2131361865;

  private View view2131361920;

  private View view2131361918;

  private View view2131361917;

  private View view2131361921;

  private View view2131361923;

  private View view2131361892;

  private View view2131362114;

  private View view2131362112;

  @UiThread
  public RegisterScreen_ViewBinding(RegisterScreen target) {
    // Uses the activity window's decor view as the root, so every lookup searches the whole
    // window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterScreen_ViewBinding(final RegisterScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and its
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputEmailConfirmation = Utils.findRequiredViewAsType(source, R.id.input_email_confirmation, "field 'inputEmailConfirmation'", EditText.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    // A view bound to both a field and a method is found once, cast for the field and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.button_document_type, "field 'buttonDocumentType' and method 'openDialogChooser'");
    target.buttonDocumentType = Utils.castView(view, R.id.button_document_type, "field 'buttonDocumentType'", Button.class);
    view2131361865 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks, so a double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialogChooser();
      }
    });
    target.inputDocumentNumber = Utils.findRequiredViewAsType(source, R.id.input_document_number, "field 'inputDocumentNumber'", EditText.class);
    target.inputPhonePrefix = Utils.findRequiredViewAsType(source, R.id.input_phone_prefix, "field 'inputPhonePrefix'", EditText.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText.class);
    target.inputPassword1 = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword1'", EditText.class);
    target.inputPassword2 = Utils.findRequiredViewAsType(source, R.id.input_password_repeat, "field 'inputPassword2'", EditText.class);
    target.conditionLevel0 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level0, "field 'conditionLevel0'", TextView.class);
    target.conditionLevel1 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level1, "field 'conditionLevel1'", TextView.class);
    target.conditionLevel2 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level2, "field 'conditionLevel2'", TextView.class);
    target.checkConditions = Utils.findRequiredViewAsType(source, R.id.checkbox_conditions, "field 'checkConditions'", CheckBox.class);
    target.conditionSelectorLevel1 = Utils.findRequiredViewAsType(source, R.id.conditions_level0, "field 'conditionSelectorLevel1'", RadioGroup.class);
    target.conditionSelectorLevel2 = Utils.findRequiredViewAsType(source, R.id.conditions_level1, "field 'conditionSelectorLevel2'", RadioGroup.class);
    target.conditionSelectorLevel3 = Utils.findRequiredViewAsType(source, R.id.conditions_level2, "field 'conditionSelectorLevel3'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.open_use_conditions, "field 'useConditions' and method 'openUseConditions'");
    target.useConditions = Utils.castView(view, R.id.open_use_conditions, "field 'useConditions'", TextView.class);
    view2131362114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUseConditions();
      }
    });
    // The checked-change listener fires on both check and uncheck and passes that state through;
    // the screen handlers branch on it.
    view = Utils.findRequiredView(source, R.id.conditions_level0_yes, "method 'conditionsLevel0YES'");
    view2131361918 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.conditionsLevel0YES(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions_level0_no, "method 'setConditionLevel0NO'");
    view2131361917 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setConditionLevel0NO(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions_level1_yes, "method 'conditionsLevel1YES'");
    view2131361921 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.conditionsLevel1YES(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions_level1_no, "method 'conditionsLevel1NO'");
    view2131361920 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.conditionsLevel1NO(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.conditions_level2_yes, "method 'conditionsLevel2'");
    view2131361923 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.conditionsLevel2(p0, p1);
      }
    });
    // The register button has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.button_register, "method 'register'");
    view2131361892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_data_protection, "method 'openDataProtection'");
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDataProtection();
      }
    });

    Context context = source.getContext();
    // Fills the array field from resources through the root view's context, the same data
    // @BindArray names.
    target.documentTypes = context.getResources().getStringArray(R.array.docuemnt_types);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterScreen target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later call hits the check above.
    this.target = null;

    // Clears the screen's references to its views.
    target.toolbar = null;
    target.screenTitle = null;
    target.container = null;
    target.inputEmail = null;
    target.inputEmailConfirmation = null;
    target.inputName = null;
    target.buttonDocumentType = null;
    target.inputDocumentNumber = null;
    target.inputPhonePrefix = null;
    target.inputPhoneNumber = null;
    target.inputPassword1 = null;
    target.inputPassword2 = null;
    target.conditionLevel0 = null;
    target.conditionLevel1 = null;
    target.conditionLevel2 = null;
    target.checkConditions = null;
    target.conditionSelectorLevel1 = null;
    target.conditionSelectorLevel2 = null;
    target.conditionSelectorLevel3 = null;
    target.useConditions = null;

    // The anonymous listeners capture target, so leaving them attached would keep the screen
    // reachable from its views.
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131362114.setOnClickListener(null);
    view2131362114 = null;
    ((CompoundButton) view2131361918).setOnCheckedChangeListener(null);
    view2131361918 = null;
    ((CompoundButton) view2131361917).setOnCheckedChangeListener(null);
    view2131361917 = null;
    ((CompoundButton) view2131361921).setOnCheckedChangeListener(null);
    view2131361921 = null;
    ((CompoundButton) view2131361920).setOnCheckedChangeListener(null);
    view2131361920 = null;
    ((CompoundButton) view2131361923).setOnCheckedChangeListener(null);
    view2131361923 = null;
    view2131361892.setOnClickListener(null);
    view2131361892 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
  }
}
