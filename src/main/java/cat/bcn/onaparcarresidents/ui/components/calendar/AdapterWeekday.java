/*
 * Gives the calendar's header grid one centred TextView per entry of the caller's weekday array,
 * in the array's order.
 */
package cat.bcn.onaparcarresidents.ui.components.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Fills the calendar's header row with the names of the days of the week, Monday first.
 */
class AdapterWeekday extends BaseAdapter {

    private final Context context;
    /**
     * The names and their order come only from the caller; nothing here sorts or translates them.
     */
    private final String[] weekdays;

    AdapterWeekday(Context context, String[] weekdays) {
        this.context = context;
        this.weekdays = weekdays;
    }

    @Override
    public int getCount() {
        return weekdays.length;
    }

    @Override
    public Object getItem(int position) {
        return weekdays[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which stays stable because the array never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new label is built.
        TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(weekdays[position]);
        return label;
    }
}
