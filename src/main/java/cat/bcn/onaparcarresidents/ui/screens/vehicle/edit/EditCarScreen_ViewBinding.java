/*
 * Binds EditCarScreen's annotated fields to views found under a root view and wires four click
 * listeners: the car image and the image button both call updateAvatar, the delete button calls
 * openDialog and the save button calls saveChanges. unbind undoes all of it, and a second call
 * throws.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bcn.onaparcarresidents.R;

public class EditCarScreen_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private EditCarScreen target;

    /**
     * The clicked views are held here so unbind can remove their listeners after the screen's
     * fields are cleared; the save button exists only here.
     */
    private View imageCarView;
    private View buttonImageView;
    private View buttonDeleteView;
    private View buttonSaveView;

    @UiThread
    public EditCarScreen_ViewBinding(EditCarScreen target) {
        // The activity's window decor view is used as the root, so ids are searched across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCarScreen_ViewBinding(final EditCarScreen target, View source) {

        this.target = target;

        // A required lookup throws if the id is missing from the layout or the view has a
        // different type, naming the field in its message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'screenTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'container'", CoordinatorLayout.class);

        View imageCar = Utils.findRequiredView(source, R.id.image_car, "field 'imageCar' and method 'updateAvatar'");
        target.imageCar = Utils.castView(imageCar, R.id.image_car, "field 'imageCar'", ImageView.class);
        imageCarView = imageCar;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap opens the
        // photo picker only once.
        imageCar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateAvatar();
            }
        });

        View buttonImage = Utils.findRequiredView(source, R.id.button_image, "field 'buttonCarImage' and method 'updateAvatar'");
        target.buttonCarImage = Utils.castView(buttonImage, R.id.button_image, "field 'buttonCarImage'", ImageButton.class);
        buttonImageView = buttonImage;
        buttonImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateAvatar();
            }
        });

        target.inputCarAlias = Utils.findRequiredViewAsType(source, R.id.input_car_alias, "field 'inputCarAlias'", TextView.class);
        target.inputCarPlate = Utils.findRequiredViewAsType(source, R.id.input_car_plate, "field 'inputCarPlate'", TextView.class);
        target.toggleFavorite = Utils.findRequiredViewAsType(source, R.id.toggle_car_favorite, "field 'toggleFavorite'", SwitchCompat.class);
        target.placeholderCar = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'placeholderCar'", LinearLayout.class);

        View buttonDelete = Utils.findRequiredView(source, R.id.button_delete, "field 'buttonDelete' and method 'openDialog'");
        target.buttonDelete = Utils.castView(buttonDelete, R.id.button_delete, "field 'buttonDelete'", Button.class);
        buttonDeleteView = buttonDelete;
        buttonDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDialog();
            }
        });

        // The save button has no field in the screen, so only its listener is wired, and the
        // lookup message names just the method.
        View buttonSave = Utils.findRequiredView(source, R.id.button_save, "method 'saveChanges'");
        buttonSaveView = buttonSave;
        buttonSave.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveChanges();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCarScreen t = this.target;
        // A second unbind throws IllegalStateException instead of failing on the already cleared
        // references.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Nulling the fields keeps the screen from holding on to views after unbinding.
        t.toolbar = null;
        t.screenTitle = null;
        t.container = null;
        t.imageCar = null;
        t.buttonCarImage = null;
        t.inputCarAlias = null;
        t.inputCarPlate = null;
        t.toggleFavorite = null;
        t.placeholderCar = null;
        t.buttonDelete = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the screen.
        imageCarView.setOnClickListener(null);
        imageCarView = null;
        buttonImageView.setOnClickListener(null);
        buttonImageView = null;
        buttonDeleteView.setOnClickListener(null);
        buttonDeleteView = null;
        buttonSaveView.setOnClickListener(null);
        buttonSaveView = null;
    }

}
