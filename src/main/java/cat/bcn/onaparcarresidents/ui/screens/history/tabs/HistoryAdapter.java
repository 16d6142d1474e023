/*
 * Backs a history list with a replaceable item list and a multi-select mode; subclasses build the
 * view holders, and each bound holder gets both its data and its events for its position. Selected
 * items are kept in an insertion-ordered map whose keys are used as positions into the current
 * list, so clearSelected must run against the same list the selection was made on.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class HistoryAdapter<T extends HistoryParking, VH extends AbstractViewHolder<T>>
                                                extends RecyclerView.Adapter<VH> {

	protected Map<Integer, T> selected = new LinkedHashMap<>();
	boolean hasMultiSelect = false;
	private List<T> list = Collections.emptyList();
	int[] layoutResources;

	HistoryAdapter(@LayoutRes int... layoutResources){
		this.layoutResources = layoutResources;
	}


	@Override public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return buildViewHolder(parent, viewType);
	}

	protected abstract VH buildViewHolder(ViewGroup parent, int viewType);

	@Override public void onBindViewHolder(VH holder, int position) {
		holder.bindData(position, list.get(position));
		holder.bindEvents(position, list.get(position));

	}


	@Override public int getItemCount() {
		return list.size();
	}

	/**
	 * Toggles multi-select. Leaving it unmarks and forgets every selected item, and entering it
	 * only sets the flag. Both cases redraw all rows and return the new state, where true means
	 * multi-select is now on.
	 */
	boolean setMultiSelect(){
		if(isInMultiSelect()) {
			clearSelected();
			hasMultiSelect = false;
			selected.clear();
		}else{
			hasMultiSelect = true;
		}
		notifyDataSetChanged();
		return isInMultiSelect();
	}

	private boolean isInMultiSelect(){
		return hasMultiSelect;
	}

	void clearSelected(){
		for(Integer position : selected.keySet()){
			list().get(position).setSelected(false);
		}
		selected.clear();
	}

	public List<T> selected(){
		return new ArrayList<>(selected.values());
	}

	public void list(List<T> list){
		this.list = list;
		notifyDataSetChanged();
	}

	public List<T> list(){
		return list;
	}
}
