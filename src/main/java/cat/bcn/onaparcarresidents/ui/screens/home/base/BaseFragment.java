package cat.bcn.onaparcarresidents.ui.screens.home.base;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;

import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.utils.Logger;

// Base fragment for the fragments hosted by a NavigationManager

public abstract class BaseFragment extends AbstractFragment implements BaseView {

    // Object used to interact with the listener (the container)
    protected NavigationManager listener;

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to extend AbstractActivity; any other host fails here with a
        // ClassCastException on every resume.
        AbstractActivity activity = (AbstractActivity) getActivity();
        activity.sendEvent(getSectionName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The state is intentionally not saved and super is not called
        Logger.print("");
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // Asks the host to close the drawer when this fragment is entering

        if (listener != null && enter)
            listener.shouldCloseDrawer();

        // Only entering animations ask for the drawer to close. Exiting ones pass straight to
        // super.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Obligatory method to be able to inject the container implementing the listener
     *
     * @param context the host
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Check listener
        if (context instanceof NavigationManager) {
            // The listener is set only while attached and cleared in onDetach, so callers outside
            // that window must check for null, as onCreateAnimation does.
            listener = (NavigationManager) context;
        } else {
            // Attaching to a host that does not implement NavigationManager fails at once instead
            // of on first use.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps a detached fragment from holding on to the host activity.
        listener = null;
    }

    /**
     * Name of the section, sent as an event each time the fragment resumes
     */
    protected abstract String getSectionName();
}
