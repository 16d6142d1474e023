/*
 * Shows one message in a custom alert dialog with a single button, and reports the button press to
 * an optional click listener. newInstance stores the message in the fragment arguments and
 * onCreate reads it back into a field. onCreateDialog then inflates the layout, binds the views
 * through ButterKnife and puts the message in the label. The unbinder from that bind call is
 * released in onDestroyView, so the bound views are only usable between those two calls.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;

/**
 * A dialog for showing alert messages about a vehicle.
 */

public class DialogAlertVehicle extends DialogFragment {
    /**
     * Key under which newInstance stores the message and onCreate reads it back.
     */
    private static final String MESSAGE = "message";

    @BindView(R.id.label_message)
    TextView labelMessage;
    @BindView(R.id.button_dialog)
    TextView buttonAccept;

    /**
     * Optional and held only in this field, not in the arguments bundle.
     */
    private View.OnClickListener onClickListener;

    /**
     * Set by ButterKnife.bind in onCreateDialog and used in onDestroyView to clear the bound
     * views.
     */
    private Unbinder unbinder;
    private String message;

    public DialogAlertVehicle() {
    }

    /**
     Use this factory method to create a new instance of this fragment using the provided parameters.
     @param message The message to show.
     @param onClickListener Listener that handles click event.
     @return A new instance of fragment DialogAlertVehicle.
     */
     public static DialogAlertVehicle newInstance(String message, @Nullable View.OnClickListener onClickListener) {
        DialogAlertVehicle fragment = new DialogAlertVehicle();
        fragment.setOnClickListener(onClickListener);
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the no-argument constructor instead
        // of newInstance, and message then stays null.
        if (getArguments() != null) {
            message = getArguments().getString(MESSAGE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(getActivity(), R.layout.dialog_alert_vehicle, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme_Dropdown);
        alertDialog.setView(customView);
        // Binding must follow inflation and come before labelMessage is used, because the label
        // field is only filled by this call.
        unbinder = ButterKnife.bind(this, customView);

        labelMessage.setText(message);
        return alertDialog.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateDialog having set unbinder; the binding nulls the view fields and
        // throws IllegalStateException if it is unbound a second time.
        unbinder.unbind();
    }

    @OnClick(R.id.button_dialog)
    public void buttonDialog() {
        // The dismissal is requested before the listener runs, and the listener receives the
        // accept button as the clicked view.
        dismiss();
        if (onClickListener != null) {
            onClickListener.onClick(buttonAccept);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
