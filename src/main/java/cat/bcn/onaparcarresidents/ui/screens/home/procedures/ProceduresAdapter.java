/*
 * Shows procedures as a list of titles and hands a tapped Request to the callback its owner
 * supplies. The base adapter receives the row layout in its constructor, and buildViewHolder
 * inflates that layout from layoutResources, so every row is one ProcedureViewHolder.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractAdapter;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;
import cat.bcn.onaparcarresidents.ui.entities.Request;

class ProceduresAdapter extends AbstractAdapter<Request, ProceduresAdapter.ProcedureViewHolder> {

    private final Contract.View.OnItemClickListener callback;

    ProceduresAdapter(Contract.View.OnItemClickListener callback) {
        super(R.layout.item_list_procedures);
        this.callback = callback;
    }

    @Override
    public ProcedureViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Index 0 is the single layout passed to super; inflating with attachToRoot false lets the
        // RecyclerView attach the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutResources[0], parent, false);
        return new ProcedureViewHolder(view);
    }

    public class ProcedureViewHolder extends AbstractViewHolder<Request> {

        @BindView(R.id.label_title) TextView labelTitle;

        ProcedureViewHolder(View itemView) {
            super(itemView);
        }

        @Override public void bindData(int position, Request item) {
            labelTitle.setText(item.getTitle());
        }

        @Override public void bindEvents(int position, Request item) {
            // The click listener captures the item passed in here, and a tap hands that item to
            // the owner's openDetail.
            itemView.setOnClickListener(v -> callback.openDetail(item));
        }

    }

}
