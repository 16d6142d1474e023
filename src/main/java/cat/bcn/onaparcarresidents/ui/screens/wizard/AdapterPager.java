/*
 * Supplies the wizard pager's pages, one per PagerItem constant in declaration order, each
 * inflated from that item's layout with its message and image filled in. The page view itself is
 * the key returned to the pager, so isViewFromObject is a plain identity check and destroyItem
 * removes that same view.
 */
package cat.bcn.onaparcarresidents.ui.screens.wizard;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cat.bcn.onaparcarresidents.R;

class AdapterPager extends PagerAdapter {

    private final Context context;

    AdapterPager(final Context context) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int pos) {
        // pos runs from 0 to getCount()-1, so it indexes values() directly.
        final PagerItem item = PagerItem.values()[pos];

        // Inflated without attaching, then added to the container explicitly below, as
        // instantiateItem must do.
        ViewGroup inflated = (ViewGroup) LayoutInflater.from(context)
                .inflate(item.getLayout(), collection, false);

        TextView message = (TextView) inflated.findViewById(R.id.label_message);
        ImageView step = (ImageView) inflated.findViewById(R.id.image_step);

        message.setText(item.getMessage());
        step.setImageResource(item.getImage());

        collection.addView(inflated);

        return inflated;
    }

    @Override public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override public int getCount() {
        return PagerItem.values().length;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
