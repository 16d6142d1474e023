/*
 * RecyclerView adapter base that holds the item list and leaves holder creation to subclasses
 * through buildViewHolder. It binds each item's data and then its events through
 * AbstractViewHolder.
 */
package cat.bcn.onaparcarresidents.ui.commons;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public abstract class AbstractAdapter<T, VH extends AbstractViewHolder<T>> extends RecyclerView.Adapter<VH> {

    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before any data is set.
     */
    private List<T> list = Collections.emptyList();

    /**
     * Layout ids passed to the constructor, for subclasses to choose from by view type.
     */
    protected int layoutResources[];


    protected AbstractAdapter(@LayoutRes int... layoutId) {
        this.layoutResources = layoutId;
    }


    protected abstract VH buildViewHolder(ViewGroup parent, int viewType);


    @Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }


    @Override public void onBindViewHolder(VH holder, int position) {
        holder.bindData(position, list.get(position));
        holder.bindEvents(position, list.get(position));
    }


    @Override public int getItemCount() {
        return list.size();
    }


    /**
     * Keeps the given reference rather than a copy, then rebinds every row through
     * notifyDataSetChanged.
     */
    public void list(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public List<T> list() {
        return list;
    }
}
