/*
 * Fragment version of AbstractActivity's BaseView actions, with the same toasts, login redirects
 * and conditions or GDPR navigation, using the host activity as the context. openDialog attaches
 * the GDPR dialog to this fragment through the child fragment manager. getLanguage reads the
 * language recorded by the host activity.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.Toast;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.screens.conditions.ConditionsScreen;
import cat.bcn.onaparcarresidents.utils.Utils;

public abstract class AbstractFragment extends Fragment implements BaseView {

    @Override public void openLogin() {
        // Requires the fragment to be attached, because the toast context and the login redirect
        // both come from getActivity().
        Toast toast = Toast.makeText(getActivity(), R.string.message_invalid_session, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 100);
        toast.show();
        Utils.goToLogin(getActivity());
    }


    @Override public void kickLogin() {
        Utils.goToLogin(getActivity());
    }


    @Override public void openGDPR(int id) {
        // Launches ConditionsScreen with the GDPR type and reorders an existing instance to the
        // front instead of stacking a new one.
        Intent i = new Intent(getActivity(), ConditionsScreen.class);
        i.putExtra("type", ConditionsScreen.Params.TYPE_GDPR);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }


    @Override public void openConditions() {
        Intent i = new Intent(getActivity(), ConditionsScreen.class);
        i.putExtra("type", ConditionsScreen.Params.TYPE_CONDITIONS);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }


    @Override public void openDialog() {
        // The child fragment manager ties the dialog's lifetime to this fragment rather than to
        // the host activity.
        FragmentManager fm = getChildFragmentManager();
        DialogAlertGDPR alertDialog = DialogAlertGDPR.newInstance();
        alertDialog.show(fm, "Conditions");
    }


    @Override public void showErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    public String getLanguage() {
        // The host must be an AbstractActivity; any other host makes this cast throw
        // ClassCastException.
        return ((AbstractActivity) getActivity()).currentLanguage;
    }
}
