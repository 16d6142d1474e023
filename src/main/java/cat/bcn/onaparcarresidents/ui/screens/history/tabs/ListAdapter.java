/*
 * Shows a mixed list of parking history entries (tickets, refunds and cancellations), each with
 * its own row layout and holder. getItemViewType picks a type code from the item's runtime class,
 * and buildViewHolder inflates the matching layout and holder. Every holder's bindData applies the
 * shared styling before filling its own labels. In multi-select mode the mail button toggles an
 * item's selected flag and the inherited selected map; otherwise it opens a dialog through the
 * callback.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.entities.HistoryAnullation;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.ParkingRefund;
import cat.bcn.onaparcarresidents.core.entities.ParkingTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractViewHolder;
import cat.bcn.onaparcarresidents.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * List Adapter
 */

class ListAdapter extends HistoryAdapter<HistoryParking, ListAdapter.HistoryViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in buildViewHolder; the two methods
     * must stay in step.
     */
    private static final int TYPE_TICKET = 1;
    private static final int TYPE_REFUND = 2;
    private static final int TYPE_ANULLATION = 3;

    private final Context context;
    private final Contract.View.OnItemClickListener callback;

    ListAdapter(final Context context, final Contract.View.OnItemClickListener callback) {
        // Layouts are passed in ticket, refund, cancellation order, which buildViewHolder expects
        // to read back as layoutResources indexes 0, 1 and 2.
        super(R.layout.item_list_ticket,
                R.layout.item_list_refund,
                R.layout.item_list_cancellation);

        this.context = context;
        this.callback = callback;
    }

    @Override
    public HistoryViewHolder buildViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_TICKET:
                view = lif.inflate(layoutResources[0], parent, false);
                return new TicketViewHolder(view);

            case TYPE_REFUND:
                view = lif.inflate(layoutResources[1], parent, false);
                return new RefundViewHolder(view);

            case TYPE_ANULLATION:
                view = lif.inflate(layoutResources[2], parent, false);
                return new AnullationViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the runtime class of the item at position. For example, a
        // ParkingRefund yields 2, and buildViewHolder then inflates layoutResources[1] into a
        // RefundViewHolder.
        final HistoryParking item = list().get(position);
        if (item instanceof ParkingTicket) {
            return TYPE_TICKET;
        } else if (item instanceof ParkingRefund) {
            return TYPE_REFUND;
        } else if (item instanceof HistoryAnullation) {
            return TYPE_ANULLATION;
        }
        return -1;
    }

    public class HistoryViewHolder extends AbstractViewHolder<HistoryParking> {

        @BindView(R.id.box_item)
        LinearLayout boxItem;
        @BindView(R.id.button_mail)
        ImageButton buttonMail;
        @BindView(R.id.button_detail)
        ImageButton buttonDetail;

        @BindView(R.id.divider)
        View divider;

        final Resources resources;
        final DateFormat dateFormat;

        HistoryViewHolder(View itemView) {
            super(itemView);

            resources = context.getResources();
            dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            // ButterKnife.bind finds the binding class for the holder's runtime type, so a
            // TicketViewHolder gets both its own fields and these shared ones filled.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(int position, HistoryParking item) {

            // Both branches set the background because holders are recycled and would otherwise
            // keep the previous item's highlight.
            if (item.isActive()) {
                boxItem.setBackgroundColor(ContextCompat.getColor(context, R.color.saltpan));
            } else {
                boxItem.setBackgroundColor(Color.TRANSPARENT);
            }

            // In multi-select mode the detail button and divider are hidden and the mail icon
            // shows the selection state. Otherwise both controls reappear and the mail icon is the
            // enabled one.
            if (hasMultiSelect) {
                divider.setVisibility(View.GONE);
                buttonDetail.setVisibility(View.GONE);
                if (item.isSelected()) {
                    buttonMail.setImageResource(R.drawable.icon_pdf_sent_enabled);
                } else {
                    buttonMail.setImageResource(R.drawable.icon_pdf_sent_disabled);
                }
            } else {
                divider.setVisibility(View.VISIBLE);
                buttonDetail.setVisibility(View.VISIBLE);
                buttonMail.setImageResource(R.drawable.icon_pdf_sent_enabled);
            }
        }

        @Override
        public void bindEvents(int position, HistoryParking item) {
            // The lambdas capture position as it was at bind time. The detail button and the whole
            // row lead to the same detail callback, and the row stays clickable even while the
            // detail button is hidden.
            buttonMail.setOnClickListener(v -> itemSelected(position, item));
            buttonDetail.setOnClickListener(v -> callback.openDetail(item));
            itemView.setOnClickListener(v -> callback.openDetail(item));
        }

        private void itemSelected(int position, final HistoryParking item) {
            if (hasMultiSelect) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    // The selected map is keyed by position, so the item's flag and the map entry
                    // are changed together to keep them consistent.
                    selected.remove(position);
                } else {
                    item.setSelected(true);
                    selected.put(position, item);
                }
                // Rebinding this row makes bindData swap the mail icon to match the new selected
                // flag before the callback is told of the change.
                notifyItemChanged(position);
                callback.itemSelected();
            } else {
                // Outside multi-select, the mail button opens the callback's dialog for this
                // single item instead of toggling it.
                callback.openDialog(item);
            }
        }
    }

    /**
     * Row for ParkingTicket items; it adds validity dates, extension and cancellation markers and
     * an origin icon.
     */
    public class TicketViewHolder extends HistoryViewHolder {
        @BindView(R.id.label_title)
        TextView labelTitle;
        @BindView(R.id.label_extended)
        TextView labelExtended;
        @BindView(R.id.label_date_start)
        TextView labelDateStart;
        @BindView(R.id.label_date_end)
        TextView labelDateFinish;

        @BindView(R.id.icon_cancelled)
        ImageView iconCancelled;
        @BindView(R.id.icon_history_type)
        ImageView imageType;

        TicketViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bindData(int position, HistoryParking item) {
            // Shared styling and visibility are applied first. The cast then relies on
            // getItemViewType having routed only ParkingTicket items to this holder.
            super.bindData(position, item);

            final ParkingTicket parkingTicket = (ParkingTicket) item;

            // The icon depends on both active state and origin: an active mobile ticket gets
            // icon_history_type01_selected, while an inactive parking-meter ticket gets plain
            // icon_history_type02.
            if (parkingTicket.isActive()) {
                switch (parkingTicket.getFrom()) {
                    case FROM_MOBILE:
                        imageType.setImageResource(R.drawable.icon_history_type01_selected);
                        break;

                    case FROM_PARKINGMETER:
                        imageType.setImageResource(R.drawable.icon_history_type02_selected);
                        break;

                    default:
                        break;
                }
            } else {
                switch (parkingTicket.getFrom()) {
                    case FROM_MOBILE:
                        imageType.setImageResource(R.drawable.icon_history_type01);
                        break;

                    case FROM_PARKINGMETER:
                        imageType.setImageResource(R.drawable.icon_history_type02);
                        break;

                    default:
                        break;
                }
            }

            labelDateStart.setText(dateFormat.format(parkingTicket.getDateStart()));
            labelDateFinish.setText(dateFormat.format(parkingTicket.getDateFinish()));

            if (parkingTicket.isExtended()) {
                // GONE removes the extension label's space for non-extended tickets, unlike the
                // cancelled icon below, which uses INVISIBLE and keeps its slot.
                labelExtended.setVisibility(View.VISIBLE);
            } else {
                labelExtended.setVisibility(View.GONE);
            }

            String _days;
            if (parkingTicket.isCancelled()) {
                _days = context.getString(R.string.ticket_cancelled);
                iconCancelled.setVisibility(View.VISIBLE);
            } else {
                // The day count serves both as the plural quantity and as the format argument; for
                // example, 3 days picks the resource's plural form for 3 and inserts 3.
                _days = resources.getQuantityString(
                        R.plurals.day,
                        parkingTicket.getDays(),
                        parkingTicket.getDays());
                iconCancelled.setVisibility(View.INVISIBLE);
            }

            String _data = String.format(
                    "%s - %s",
                    _days,
                    context.getString(R.string.value_price, Utils.getValue(parkingTicket.getTotal())));

            labelTitle.setText(_data);
        }
    }

    /**
     * Row for ParkingRefund items, showing a fixed refund label with the formatted total and the
     * refund date.
     */
    public class RefundViewHolder extends HistoryViewHolder {

        @BindView(R.id.label_title)
        TextView labelTitle;
        @BindView(R.id.label_date)
        TextView labelDate;

        @BindView(R.id.icon_history_type)
        ImageView imageType;

        RefundViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, HistoryParking item) {

            super.bindData(position, item);

            final ParkingRefund refund = (ParkingRefund) item;

            String _desc = String.format(
                    "%s - %s",
                    context.getString(R.string.refund),
                    context.getString(R.string.value_price, Utils.getValue(refund.getTotal())));
            labelTitle.setText(_desc);

            labelDate.setText(dateFormat.format(refund.getDate()));
        }
    }

    /**
     * Row for HistoryAnullation items; the cast in bindData depends on the same view-type routing
     * as the other holders.
     */
    public class AnullationViewHolder extends HistoryViewHolder {

        @BindView(R.id.label_date)
        TextView labelDate;
        @BindView(R.id.label_title)
        TextView labelTitle;

        AnullationViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, HistoryParking item) {

            super.bindData(position, item);

            final HistoryAnullation anullation = (HistoryAnullation) item;

            String titleTicket = context.getString(R.string.item_anullation_title);
            String value = Utils.getValue(anullation.getTotal());
            String code = anullation.getCode();
            // The title resource acts as a format pattern that receives the code first and the
            // formatted total second.
            labelTitle.setText(String.format(titleTicket, code, value));

            labelDate.setText(dateFormat.format(anullation.getDate()));
        }
    }

}
