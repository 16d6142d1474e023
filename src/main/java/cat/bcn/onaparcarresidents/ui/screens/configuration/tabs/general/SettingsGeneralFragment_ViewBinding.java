/*
 * Connects a SettingsGeneralFragment to the views of its layout. The constructor looks up each
 * view by id and stores it in the fragment's fields. It also attaches click and checked-change
 * listeners that forward to fragment methods, and loads the document type strings. Views that
 * carry a listener are also kept in this object's fields so that unbind can detach those listeners
 * later. The constructor runs on the UI thread with a source view that contains every listed id,
 * and unbind is then called once, since a second call throws.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;

public class SettingsGeneralFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettingsGeneralFragment target;

  /**
   * The views with listeners are kept here only so unbind can remove their listeners; the last
   * three button views are never stored on the fragment.
   */
  private View imageAvatarView;

  private View buttonDocumentTypeView;

  private View switchLevel0View;

  private View switchLevel1View;

  private View switchLevel2View;

  private View buttonImageView;

  private View buttonUpdateView;

  private View buttonPasswordView;

  @UiThread
  public SettingsGeneralFragment_ViewBinding(final SettingsGeneralFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with an error naming the quoted field or method if the id is
    // missing from source, so a layout lacking any of these ids cannot be bound.
    target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);
    // One lookup serves both the field and the click handler: the view is cast to CircleImageView
    // for the fragment and kept untyped here for listener removal.
    view = Utils.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'updateAvatar'");
    target.imageAvatar = Utils.castView(view, R.id.image_avatar, "field 'imageAvatar'", CircleImageView.class);
    imageAvatarView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not start updateAvatar twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", EditText.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_document_type, "field 'buttonDocumentType' and method 'openDialogChooser'");
    target.buttonDocumentType = Utils.castView(view, R.id.button_document_type, "field 'buttonDocumentType'", Button.class);
    buttonDocumentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDialogChooser();
      }
    });
    target.inputDocumentNumber = Utils.findRequiredViewAsType(source, R.id.input_document_number, "field 'inputDocumentNumber'", EditText.class);
    target.inputPhonePrefix = Utils.findRequiredViewAsType(source, R.id.input_phone_prefix, "field 'inputPhonePrefix'", EditText.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText.class);
    target.conditionLevel0 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level0, "field 'conditionLevel0'", TextView.class);
    target.conditionLevel1 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level1, "field 'conditionLevel1'", TextView.class);
    target.conditionLevel2 = Utils.findRequiredViewAsType(source, R.id.text_conditions_level2, "field 'conditionLevel2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_level0, "field 'switchLevel0' and method 'setSwitchLevel0'");
    target.switchLevel0 = Utils.castView(view, R.id.switch_level0, "field 'switchLevel0'", SwitchCompat.class);
    switchLevel0View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setSwitchLevel0(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_level1, "field 'switchLevel1' and method 'setSwitchLevel1'");
    target.switchLevel1 = Utils.castView(view, R.id.switch_level1, "field 'switchLevel1'", SwitchCompat.class);
    switchLevel1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setSwitchLevel1(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_level2, "field 'switchLevel2' and method 'setSwitchLevel2'");
    target.switchLevel2 = Utils.castView(view, R.id.switch_level2, "field 'switchLevel2'", SwitchCompat.class);
    switchLevel2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setSwitchLevel2(p0, p1);
      }
    });
    // Tapping either the avatar image or this button calls updateAvatar; this button has no
    // fragment field, only the view stored here.
    view = Utils.findRequiredView(source, R.id.button_image, "method 'updateAvatar'");
    buttonImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_update, "method 'updateProfile'");
    buttonUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_password, "method 'modifyPassword'");
    buttonPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    // The array is read once at bind time through the source view's context and handed to the
    // fragment.
    target.documentTypes = source.getContext().getResources().getStringArray(R.array.docuemnt_types);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsGeneralFragment target = this.target;
    // The first call nulls this.target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference the constructor set on the fragment, so the fragment no longer
    // holds the unbound view tree.
    target.container = null;
    target.imageAvatar = null;
    target.inputEmail = null;
    target.inputName = null;
    target.buttonDocumentType = null;
    target.inputDocumentNumber = null;
    target.inputPhonePrefix = null;
    target.inputPhoneNumber = null;
    target.conditionLevel0 = null;
    target.conditionLevel1 = null;
    target.conditionLevel2 = null;
    target.switchLevel0 = null;
    target.switchLevel1 = null;
    target.switchLevel2 = null;

    // Each listener is removed before its view reference is dropped, so a late click or checked
    // change no longer calls into the fragment; the switches need the same casts as in the
    // constructor.
    imageAvatarView.setOnClickListener(null);
    imageAvatarView = null;
    buttonDocumentTypeView.setOnClickListener(null);
    buttonDocumentTypeView = null;
    ((CompoundButton) switchLevel0View).setOnCheckedChangeListener(null);
    switchLevel0View = null;
    ((CompoundButton) switchLevel1View).setOnCheckedChangeListener(null);
    switchLevel1View = null;
    ((CompoundButton) switchLevel2View).setOnCheckedChangeListener(null);
    switchLevel2View = null;
    buttonImageView.setOnClickListener(null);
    buttonImageView = null;
    buttonUpdateView.setOnClickListener(null);
    buttonUpdateView = null;
    buttonPasswordView.setOnClickListener(null);
    buttonPasswordView = null;
  }
}
