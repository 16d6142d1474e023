/*
 * Base screen for one history tab: it inflates the subclass layout, sets up the list and the
 * subclass coordinator, asks for the car's history and then reacts to the coordinator's callbacks.
 * Row taps open a detail screen chosen by the item's runtime type, and a per-item dialog offers to
 * mail one ticket. A multi-select mode toggled from the parent screen lets several tickets be
 * mailed at once through the send button. Both confirm dialogs share one tag and first ask
 * UtilsForFragments to close any dialog open under it.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.tabs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.entities.HistoryAnullation;
import cat.bcn.onaparcarresidents.core.entities.HistoryParking;
import cat.bcn.onaparcarresidents.core.entities.ParkingRefund;
import cat.bcn.onaparcarresidents.core.entities.ParkingTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractFragment;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogAlertGDPR;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.screens.history.HistoryScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations.CancellationDetailScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.details.refund.RefundDetailScreen;
import cat.bcn.onaparcarresidents.ui.screens.history.details.tickets.TicketDetailScreen;
import cat.bcn.onaparcarresidents.utils.CustomItemAnimator;
import cat.bcn.onaparcarresidents.utils.ListDecorationDivider;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

import java.util.List;

public abstract class HistoryFragment extends AbstractFragment
                                      implements
                                      Contract.View,
                                      HistoryScreen.NotifyMultiSelectEvent,
                                      Contract.View.OnItemClickListener {

	private static final String DIALOG_OPTIONS = "dialog_pdf";
	private Unbinder unbinder;
	private ListAdapter adapter;

	/**
	 * Makes the selection hint toast appear only the first time multi-select is entered in this
	 * fragment instance.
	 */
	private boolean messageShown = false;
	protected Contract.Coordinator coordinator;
	/**
	 * Passed to getList on creation and when the GDPR conditions are accepted; it must be set
	 * before onCreateView runs, or the default 0 is sent.
	 */
	protected int idCar;
	@BindView(R.id.main_container) CoordinatorLayout container;
	@BindView(R.id.list) RecyclerView recyclerView;
	@BindView(R.id.button_send) Button buttonSend;
	@BindView(R.id.label_no_items) TextView noItems;
	@BindView(R.id.loading) ProgressBar loading;

	private ProgressDialog progress;

	@Override public void onAttach(Context context) {
		super.onAttach(context);
	}

	@LayoutRes protected abstract int getLayout();

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		// Binding comes first because setListView uses the bound RecyclerView. setCoordinator must
		// assign coordinator before it is told about this view, and the list request comes last so
		// the coordinator already has a view to answer to.
		unbinder = ButterKnife.bind(this, view);
		setListView();
		setCoordinator();
		coordinator.onViewCreated(this);
		coordinator.getList(idCar);
		return view;
	}

	protected abstract void setCoordinator();

	@Override public void onDestroyView() {
		super.onDestroyView();
		// The coordinator is told the view is going away before unbind clears the bound view
		// fields.
		coordinator.onViewDestroy();
		unbinder.unbind();
	}

	private void setListView(){
		adapter = new ListAdapter(getActivity(), this);
		recyclerView.addItemDecoration(new ListDecorationDivider(getContext()));
		recyclerView.setItemAnimator(new CustomItemAnimator());
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
	}


	@OnClick(R.id.button_send) public void sendMails(){
		FragmentManager fm = getChildFragmentManager();
		UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);
		DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_sent_multiple_tickets);
		// The lambda reads the selection when the user confirms, and selected() hands over a copy
		// of it.
		dialog.setListenerSingle(() -> coordinator.ticketsToSend(adapter.selected()));
		dialog.setCancelable(false);
		dialog.show(fm, DIALOG_OPTIONS);
	}

	/**
	 * Shows the GDPR conditions dialog; accepting it requests the history list again for the same
	 * car.
	 */
	@Override public void openDialog() {
		FragmentManager fm = getChildFragmentManager();
		DialogAlertGDPR gdpr = DialogAlertGDPR.newInstance();
		gdpr.setListenerAccepted(() -> coordinator.getList(idCar));
		gdpr.show(fm, "Conditions");
	}

	@Override public void showErrorMessage(String message) {
		Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
	}

	@Override public void ticketsSent() {
		// After a multi-send, every selected row is unmarked and redrawn and the send button is
		// hidden.
		adapter.clearSelected();
		adapter.notifyDataSetChanged();
		buttonSend.setVisibility(View.GONE);
		Snackbar.make(container, R.string.message_mail_sent_multiple, Snackbar.LENGTH_LONG).show();
	}

	@Override public void ticketSent() {
		Snackbar.make(container, R.string.message_mail_sent_single, Snackbar.LENGTH_LONG).show();
	}

	@Override public void showProgressView() {
		recyclerView.setVisibility(View.INVISIBLE);
		noItems.setVisibility(View.INVISIBLE);
		loading.setVisibility(View.VISIBLE);
	}

	@Override public void hideProgressView() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * A new dialog is created on each call and stored, so hideProgressDialog dismisses the one
	 * shown most recently.
	 */
	@Override public void showProgressDialog() {
		progress = new ProgressDialog(getActivity());
		progress.setMessage(getString(R.string.loading));
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override public void hideProgressDialog() {
		progress.dismiss();
	}

	@Override public void showList(List<HistoryParking> parkingList) {
		recyclerView.setVisibility(View.VISIBLE);
		adapter.list(parkingList);
	}

	@Override public void emptyList() {
		noItems.setVisibility(View.VISIBLE);
	}

	@Override public void triggerMultiSelect() {
		// condicional cuando llamamos desde el listener que se registra todos los tabs
		if(getUserVisibleHint()) {
			// setMultiSelect returns false when multi-select has just been turned off, which also
			// hides the send button.
			if (!adapter.setMultiSelect()) {
				buttonSend.setVisibility(View.GONE);
			} else {
				if(!messageShown) {
					messageShown = true;
					Toast.makeText(getActivity(), R.string.message_selection, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Picks the detail screen by the item's runtime type and passes id and type as extras; an item
	 * matching none of the three checks opens nothing.
	 */
	@Override public void openDetail(HistoryParking parking) {
		Intent intent = null;
		if(parking instanceof ParkingTicket){
			intent = new Intent(getActivity(), TicketDetailScreen.class);
		}
		if(parking instanceof ParkingRefund){
			intent = new Intent(getActivity(), RefundDetailScreen.class);
		}
		if(parking instanceof HistoryAnullation){
			intent = new Intent(getActivity(), CancellationDetailScreen.class);
		}
		if(intent != null) {
			intent.putExtra("id", parking.getId());
			intent.putExtra("type", parking.getType());
			startActivity(intent);
		}
	}

	@Override public void openDialog(HistoryParking parking) {
		FragmentManager fm = getChildFragmentManager();
		UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);
		DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_sent_pdf);
		dialog.setListenerSingle(() -> coordinator.ticketToSend(parking));
		dialog.setCancelable(false);
		dialog.show(fm, DIALOG_OPTIONS);
	}

	@Override public void itemSelected() {
		// The send button appears only with two or more selected items; for example, one selected
		// item keeps it hidden.
		if(adapter.selected().size() > 1){
			buttonSend.setVisibility(View.VISIBLE);
		}else{
			buttonSend.setVisibility(View.GONE);
		}
	}

}
