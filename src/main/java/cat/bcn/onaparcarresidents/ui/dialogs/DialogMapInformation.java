/*
 * Shows an AlertDialog built around the dialog_map_information layout and dismisses it when its
 * button is tapped. ButterKnife binds the click handler in onCreateDialog, and onDestroyView
 * releases that binding.
 */
package cat.bcn.onaparcarresidents.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;

/**
 * A dialog explaining what the map shows: the zones and the vehicle's pin.
 */
public class DialogMapInformation extends DialogFragment {

    private Unbinder unbinder;

    /**
     * The empty public constructor is required so the framework can recreate the fragment on its
     * own, for example after rotation.
     */
    public DialogMapInformation() {
    }

    public static DialogMapInformation newInstance() {
        return new DialogMapInformation();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(getActivity(), R.layout.dialog_map_information, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialog.setView(customView);
        // Binding targets the inflated custom view, because this dialog supplies its content
        // through the builder rather than through onCreateView.
        unbinder = ButterKnife.bind(this, customView);
        return alertDialog.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateDialog, so the fragment keeps no references to them
        // after its view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.button_dialog)
    public void buttonDialog() {
        dismiss();
    }
}
