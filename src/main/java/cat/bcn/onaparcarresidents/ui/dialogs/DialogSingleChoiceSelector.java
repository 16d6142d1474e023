package cat.bcn.onaparcarresidents.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;

/**
 * Dialog that provides user a choice of options in a list.
 */

public class DialogSingleChoiceSelector extends DialogFragment {
    /**
     * PARAM1 is the title resource id and PARAM2 the option strings.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.list)
    ListView list;

    private int idTitle;
    private String[] options;
    private DialogListener listener;
    private Unbinder unbinder;

    /**
     * Created with the fragment, so it can be attached to the list in onCreateDialog.
     */
    private final AdapterView.OnItemClickListener onItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> a_adapter, View a_item, int a_position, long id) {
            if (listener != null) {
                // The position is the index in the options array, for example 2 for the third
                // string. The listener runs before dismiss.
                listener.onOptionSelected(a_position);
            }
            // Any item click closes the dialog, even without a listener.
            dismiss();
        }
    };

    public DialogSingleChoiceSelector(){
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     * @param idTitle Resource id corresponding to the title to show on the dialog.
     * @param options The list of options to show to the user.
     * @return A new instance of fragment DialogSingleChoiceSelector.
     */
     static public DialogSingleChoiceSelector newInstance(@StringRes int idTitle, String[] options) {
        DialogSingleChoiceSelector dialogListSelector= new DialogSingleChoiceSelector();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, idTitle);
        args.putStringArray(ARG_PARAM2, options);
        dialogListSelector.setArguments(args);
        return dialogListSelector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idTitle = getArguments().getInt(ARG_PARAM1);
            // Both stay at their defaults (0 and null) when no arguments were set.
            options = getArguments().getStringArray(ARG_PARAM2);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(getActivity(), R.layout.dialog_single_choice_selector, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme_Dropdown);
        alertDialog.setView(customView);
        unbinder = ButterKnife.bind(this, customView);

        // The adapter shows the strings in order, so list positions equal array indices.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.view_simple_dropdown, options);
        dialogTitle.setText(idTitle);
        list.setAdapter(adapter);
        // Single-choice mode marks the tapped row, but the click handler dismisses right away.
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(onItemClicked);

        return alertDialog.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateDialog. A second call throws.
        unbinder.unbind();
    }

    /**
     * Set the dialog listener to interact with the dialog.
     * @param listener is the listener to get click events.
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public interface DialogListener {

        /**
         * Method called when the user clicks on an option of the list.
         * @param idOption is the selected option by the user.
         */
        void onOptionSelected(int idOption);
    }
}
