/*
 * Activity that shows a parking ticket's details and lets the user mail the ticket. onCreate binds
 * the views with ButterKnife and builds the coordinator and its two actions over one shared
 * WorkerForTicket. It then attaches itself as the view and asks the coordinator to load the ticket
 * whose id came in the launching intent. The coordinator calls back the Contract.View methods
 * below to fill labels, add modifier rows and toggle the cancellation box. onDestroy dismisses any
 * open dialog and detaches from the coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.tickets;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetParkingTicket;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.utils.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class TicketDetailScreen extends AbstractActivity implements Contract.View {

	private Contract.Coordinator coordinator;

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView screenTitle;

	@BindView(R.id.main_container)
	CoordinatorLayout container;

	@BindView(R.id.label_date_start)
	TextView labelDateStart;

	@BindView(R.id.label_date_finish)
	TextView labelDateFinish;

	@BindView(R.id.label_date_cancellation)
	TextView labelDateCancellation;

	@BindView(R.id.label_car_plate)
	TextView labelCarPlate;

	@BindView(R.id.label_parking_days)
	TextView labelParkingDays;

	@BindView(R.id.label_zone)
	TextView labelZone;

	@BindView(R.id.label_tariff)
	TextView labelTariff;

	@BindView(R.id.label_total_price)
	TextView labelTotal;

	@BindView(R.id.label_ticket_identifier)
	TextView labelIdentification;

	@BindView(R.id.box_modifiers)
	LinearLayout modifierContainer;

	@BindView(R.id.box_date_cancellation)
	LinearLayout boxCancellation;

	/**
	 * Read from the intent extras in onCreate and reused when the send button requests the mail.
	 */
	private Integer id;
	private Integer type;

	/**
	 * Holds the latest dialog from showProgressDialog; hideProgressDialog and onDestroy dismiss it
	 * through this field.
	 */
	private ProgressDialog progress;

	@Override
	protected void onResume() {
		super.onResume();
		sendEvent("Detail-Ticket");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
		setContentView(R.layout.screen_detail_tickets);
		ButterKnife.bind(this);

		// The coordinator must exist and be attached before getInfo runs, since getInfo returns
		// early while no view is set.
		setCoordinator();
		setHeader();
		coordinator.onViewCreated(this);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives 0 for both id and type.
			id = intent.getIntExtra("id", 0);
			type = intent.getIntExtra("type", 0);
			coordinator.getInfo(id);
		}

	}

	@Override
	protected void onDestroy() {
		// Dismissing an open dialog here keeps it from outliving the destroyed activity.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		coordinator.onViewDestroy();
		super.onDestroy();
	}

	/**
	 * Both actions share one WorkerForTicket built over the session manager, and the same manager
	 * is also passed to the coordinator.
	 */
	private void setCoordinator() {
		ManagerSession manager = ManagerForSession.get(this);
		WorkerForTicket worker = new WorkerForTicket(manager);
		GetParkingTicket getParkingTicket = new GetParkingTicket(worker);
		MailTicket mailTicket = new MailTicket(worker);
		coordinator = new TicketDetailCoordinator(manager, new ErrorManager(this), getParkingTicket, mailTicket);
	}

	/**
	 * Pairs with the transition in onCreate: the closing screen slides out to the right while the
	 * one below stays still.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
			// The up arrow set up in setHeader closes the screen.
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The title goes into the toolbar's own TextView, so the action bar's built-in title is turned
	 * off.
	 */
	private void setHeader() {
		screenTitle.setText(R.string.screen_title_ticket);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}
	}

	/**
	 * Sends the id and type that were taken from the intent.
	 */
	@OnClick(R.id.button_send)
	public void sendMail() {
		coordinator.ticketToSend(id, type);
	}

	@Override
	public void showProgressDialog() {
		// Not cancelable, so the user cannot dismiss it while a request runs; only
		// hideProgressDialog or onDestroy close it.
		progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.loading));
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	public void hideProgressDialog() {
		progress.dismiss();
	}

	@Override
	public void showIdentification(String carPlate) {
		labelIdentification.setText(carPlate);
	}

	@Override
	public void addModifier(Modifier.Type type, String text, double amount) {
		// Each call inflates a fresh row and appends it to modifierContainer, so the rows build up
		// in call order.
		View item = View.inflate(this, R.layout.view_modifier_detail, null);
		TextView label = (TextView) item.findViewById(R.id.label_modifier_text);
		TextView value = (TextView) item.findViewById(R.id.label_modifier_value);
		label.setText(text);
		// AMOUNT shows the value with the per-day string and PERCENTAGE with the percentage
		// string, both formatted through Utils.getValue.
		switch (type) {
			case AMOUNT:
				value.setText(getString(R.string.value_per_day, Utils.getValue(amount)));
				break;
			case PERCENTAGE:
				value.setText(getString(R.string.value_percentage, Utils.getValue(amount)));
				break;
		}
		modifierContainer.addView(item);
	}

	@Override
	public void updateInfoParking(int days, int daysHoliday) {
		// The regular-day and holiday-day texts are joined with " / ", regular days first.
		String parking = getString(R.string.parking_days_type01, days);
		String parkingHoliday = getString(R.string.parking_days_type02, daysHoliday);
		labelParkingDays.setText(String.format("%s / %s", parking, parkingHoliday));
	}

	@Override
	public void updateInfoVehicle(String carPlate) {
		labelCarPlate.setText(carPlate);
	}

	@Override
	public void updateInfoTariff(String amount) {
		labelTariff.setText(amount);
	}

	@Override
	public void updateInfoTotal(double amount) {
		labelTotal.setText(getString(R.string.value_price, Utils.getValue(amount)));
	}

	@Override
	public void updateZone(String zone) {
		labelZone.setText(getString(R.string.zone, zone));
	}

	@Override
	public void showDate(Date start, Date end) {
		// The start label shows both date and time and the finish label shows only the date, each
		// in the default locale's short style.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		DateFormat hh = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
		labelDateStart.setText(String.format("%s - %s", df.format(start), hh.format(start)));
		labelDateFinish.setText(df.format(end));
	}

	@Override
	public void ticketSent() {
		Toast.makeText(this, R.string.message_mail_sent_single, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showDateCancellation(Date date) {
		// Makes the box visible again, since hideDateCancellation sets it to GONE.
		boxCancellation.setVisibility(View.VISIBLE);
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		labelDateCancellation.setText(df.format(date));
	}

	@Override
	public void hideDateCancellation() {
		boxCancellation.setVisibility(View.GONE);
	}

}
