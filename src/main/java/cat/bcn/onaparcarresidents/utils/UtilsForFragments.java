package cat.bcn.onaparcarresidents.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class UtilsForFragments {

    private UtilsForFragments() {}

    /**
     * Removes the fragment with the given tag if one is attached; nothing happens when none is
     * found.
     */
    public static void closeDialogIfOpened(
            final FragmentManager fragmentManager,
            final String tag) {

        final Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment != null) {

            final FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.remove(fragment);

            // commit runs asynchronously, and calling it after the activity has saved its state
            // throws IllegalStateException.
            transaction.commit();
        }
    }
}
