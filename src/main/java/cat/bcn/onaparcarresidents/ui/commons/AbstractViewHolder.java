package cat.bcn.onaparcarresidents.ui.commons;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row of an {@link AbstractAdapter}: its views are bound on creation, then the adapter hands it
 * each item to show ({@link #bindData}) and to react to ({@link #bindEvents}).
 */
public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    public AbstractViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bindData(int position, T item);

    public abstract void bindEvents(int position, T item);
}
