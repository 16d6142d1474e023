/*
 * Supplies the two history tabs to a ViewPager: position 0 shows TicketsFragment and position 1
 * CancellationsFragment for the same car id, each titled from tabTitles. Each fragment that
 * getItem creates or instantiateItem restores is recorded in events, which HistoryScreen walks to
 * forward the multi-select action to every tab.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.HistoryFragment;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.cancellations.CancellationsFragment;
import cat.bcn.onaparcarresidents.ui.screens.history.tabs.tickets.TicketsFragment;

import java.util.ArrayList;
import java.util.List;

class AdapterPager extends FragmentStatePagerAdapter {

    /**
     * Its length fixes getCount, so the tab count, the switch in getItem and these titles must
     * change together.
     */
    @ArrayRes private final int[] tabTitles = new int[] {R.string.tab_history_title01, R.string.tab_history_title02};
    private final int idCar;
    private final Context context;
    private final List<HistoryScreen.NotifyMultiSelectEvent> events;

    AdapterPager(final int idCar, final FragmentManager fm, final Context context) {

        super(fm);
        this.idCar = idCar;
        this.context = context;
        // getCount only reads tabTitles, which the field initializer has already set by this
        // point, so the capacity is 2.
        events = new ArrayList<>(getCount());
    }

    @Override
    public Fragment getItem(final int position) {

        HistoryFragment fragment = null;
        switch (position) {
            case 0:
                fragment = TicketsFragment.newInstance(idCar);
                break;

            case 1:
                fragment = CancellationsFragment.newInstance(idCar);
                break;

            default:
                break;

        }
        // Fragments created here are recorded at once; when super.instantiateItem calls getItem,
        // the contains check there then prevents a second entry.
        events.add(fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final Object item = super.instantiateItem(container, position);
        // Fragments restored from saved state skip getItem, so they are registered here.
        if (item instanceof HistoryScreen.NotifyMultiSelectEvent && !events.contains(item)) {
            events.add((HistoryScreen.NotifyMultiSelectEvent) item);
        }
        return item;
    }

    @Override
    public int getCount() {

        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(final int position) {

        // position must be 0 or 1; any other index falls outside tabTitles.
        return context.getString(tabTitles[position]);
    }

    List<HistoryScreen.NotifyMultiSelectEvent> getEvents() {

        return events;
    }
}
