/*
 * Supplies the two settings tabs to a ViewPager. Position 0 builds the general settings fragment
 * and position 1 builds the residents fragment. Each tab's title comes from a string array kept in
 * the same order. Fragments are created on demand through getItem, as FragmentStatePagerAdapter
 * requires.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.general.SettingsGeneralFragment;
import cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents.SettingsResidentsFragment;

class AdapterPager extends FragmentStatePagerAdapter {

    /**
     * Indexed by tab position, so the order must match getItem and the length must match getCount.
     */
    @ArrayRes
    private final int[] tabTitles = new int[] {R.string.tab_configuration_title01, R.string.tab_configuration_title02};
    private final Context context;

    AdapterPager(FragmentManager fm, Context c) {
        super(fm);
        this.context = c;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SettingsGeneralFragment.newInstance();
            case 1:
                return SettingsResidentsFragment.newInstance();
            default:
                // Any position past 1 also gets the residents fragment.
                return SettingsResidentsFragment.newInstance();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The context is only used to resolve the title string. A position outside 0–1 would throw
        // ArrayIndexOutOfBoundsException on the array.
        return context.getString(tabTitles[position]);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two entries in tabTitles and the two cases in getItem.
        return 2;
    }

}
