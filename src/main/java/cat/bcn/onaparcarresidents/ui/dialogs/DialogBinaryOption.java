package cat.bcn.onaparcarresidents.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;

/**
 * A dialog for presenting a polar question.
 *
 * The user either chooses between two options or accepts.
 */

public class DialogBinaryOption extends DialogFragment {
    /**
     * PARAM1 is the message resource id, PARAM2 and PARAM3 are the option labels, and PARAM4 is a
     * literal message string.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    @BindView(R.id.dialog_title)
    TextView labelTitle;

    @BindView(R.id.button_option_negative)
    Button buttonOption01;
    @BindView(R.id.button_option_positive)
    Button buttonOption02;

    /**
     * listener01 gets both outcomes, while listener02 gets only the positive one. If both are set,
     * both run on positive, listener01 first.
     */
    private DialogListenerMultiple listener01;
    private DialogListenerSingle listener02;

    private Unbinder unbinder;

    private int resourceMessage;
    private int resourceOption01;
    private int resourceOption02;
    private String message = null;

    public DialogBinaryOption(){
    }

    /**
     Use this factory method to create a new instance of this fragment using the provided parameters.
     @param resourceMessage Resource id of the message to show as a title.
     @param resourceOption01 Resource id of the first option to show.
     @param resourceOption02 Resource id of the second option to show.
     @return A new instance of fragment DialogBinaryOption.
     */
     static public DialogBinaryOption newInstance(@StringRes int resourceMessage, @StringRes int resourceOption01, @StringRes int resourceOption02) {
         // Option 01 labels the negative button and option 02 the positive one.
         DialogBinaryOption DialogBinaryOption= new DialogBinaryOption();
         Bundle args = new Bundle();
         args.putInt(ARG_PARAM1, resourceMessage);
         args.putInt(ARG_PARAM2, resourceOption01);
         args.putInt(ARG_PARAM3, resourceOption02);
         DialogBinaryOption.setArguments(args);
         return DialogBinaryOption;
     }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters, with "no" and "yes" as options.
     * @param resource Resource id of the message.
     * @return A new instance of fragment DialogBinaryOption.
     */
    static public DialogBinaryOption newInstance(@StringRes int resource) {
        DialogBinaryOption DialogBinaryOption= new DialogBinaryOption();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, resource);
        // Gives "no" on the negative button and "yes" on the positive one.
        args.putInt(ARG_PARAM2, R.string.no);
        args.putInt(ARG_PARAM3, R.string.yes);
        DialogBinaryOption.setArguments(args);
        return DialogBinaryOption;
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters, with "no" and "yes" as options.
     * @param resource String containing the message.
     * @return A new instance of fragment DialogBinaryOption.
     */
    static public DialogBinaryOption newInstance(String resource) {
        DialogBinaryOption dialogBinaryOption= new DialogBinaryOption();
        Bundle args = new Bundle();
        // No PARAM1 is stored, so the literal string is the only source of the title text.
        args.putString(ARG_PARAM4, resource);
        args.putInt(ARG_PARAM2, R.string.no);
        args.putInt(ARG_PARAM3, R.string.yes);
        dialogBinaryOption.setArguments(args);
        return dialogBinaryOption;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing int keys read as 0, so resourceMessage is 0 when only a string message was
            // given.
            resourceMessage = getArguments().getInt(ARG_PARAM1);
            resourceOption01 = getArguments().getInt(ARG_PARAM2);
            resourceOption02 = getArguments().getInt(ARG_PARAM3);
            // Stays null unless the String factory was used. Null selects the resource-id title.
            message = getArguments().getString(ARG_PARAM4);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View customView = View.inflate(getActivity(), R.layout.dialog_binary_options, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialog.setView(customView);
        unbinder = ButterKnife.bind(this, customView);

        // Set the message.
        if (message == null) {
            labelTitle.setText(resourceMessage);
        }
        else {
            labelTitle.setText(message);
        }

        // Set the buttons text.
        buttonOption01.setText(resourceOption01);
        buttonOption02.setText(resourceOption02);

        return alertDialog.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Set a listener to get user interaction.
     * @param DialogListenerMultiple is the listener to get clicking events.
     */
    public void setListenerMultiple(DialogListenerMultiple DialogListenerMultiple) {
        // Held only in a field, not in the arguments.
        this.listener01 = DialogListenerMultiple;
    }

    /**
     * Set a listener to get user interaction.
     * @param DialogListenerSingle is the listener to get clicking events.
     */
    public void setListenerSingle(DialogListenerSingle DialogListenerSingle) {
        // Held only in a field, not in the arguments. It is notified only on the positive button.
        this.listener02 = DialogListenerSingle;
    }

    @OnClick({R.id.button_option_negative, R.id.button_option_positive})
    public void buttonsDialog(View option) {
        // Listeners run first, and the dialog is dismissed after either button, even with no
        // listener set.
        switch (option.getId()) {
            case R.id.button_option_negative:
                if (listener01 != null) {
                    listener01.optionNegative();
                }
                break;
            case R.id.button_option_positive:
                if (listener01 != null) {
                    listener01.optionPositive();
                }
                if (listener02 != null) {
                    listener02.optionAccept();
                }
                break;
        }
        dismiss();
    }

    public interface DialogListenerMultiple {

        void optionPositive();

        void optionNegative();
    }

    public interface DialogListenerSingle {

        void optionAccept();
    }
}
