/*
 * Bottom sheet that offers two language choices and reports the picked one to the hosting
 * activity. The host is captured in onAttach as a LanguageSelectionListener. Both rows share one
 * click listener that maps the tapped view to an index, and the dialog is forced fully expanded
 * each time it is shown.
 */
package cat.bcn.onaparcarresidents.ui.screens.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bcn.onaparcarresidents.R;

public class LanguagePickerFragment extends BottomSheetDialogFragment {

    /**
     * Indices passed to onLanguageSelected: 0 for the ca row, 1 for the es row.
     */
    public static final int LANGUAGE_INDEX_CA = 0;
    public static final int LANGUAGE_INDEX_ES = 1;
    private LanguageSelectionListener mLanguageSelectedListener;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_language_picker, container, false);
        // Both rows use the same listener, which tells them apart by view id.
        view.findViewById(R.id.language_ca).setOnClickListener(onclickListener);
        view.findViewById(R.id.language_es).setOnClickListener(onclickListener);
        return view;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Open the sheet fully expanded
                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                // design_bottom_sheet is the support library's container for the sheet content;
                // its behavior controls the expanded state.
                final View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Only the two wired row ids are handled; any other id falls through with no callback.
            switch (v.getId()) {
                case R.id.language_ca:
                    mLanguageSelectedListener.onLanguageSelected(LANGUAGE_INDEX_CA);
                    break;
                case R.id.language_es:
                    mLanguageSelectedListener.onLanguageSelected(LANGUAGE_INDEX_ES);
                    break;
            }
        }
    };

    public static LanguagePickerFragment newInstance() {
        return new LanguagePickerFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement LanguageSelectionListener, otherwise this cast throws
        // ClassCastException when the fragment attaches.
        mLanguageSelectedListener = (LanguageSelectionListener) activity;
        super.onAttach(activity);
    }
}
