/*
 * Android screen that shows one refund's reason, date, identifier and total and lets the user mail
 * its ticket. onCreate binds the views and configures the toolbar. It then builds the coordinator
 * around two actions that share one WorkerForTicket, attaches itself, and loads the id taken from
 * the launching intent. The coordinator drives the progress dialog and the three update methods,
 * and confirms a sent mail through ticketSent. The send button reuses the stored id and type.
 * onDestroy dismisses a visible dialog and detaches the coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.refund;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.ticket.GetParkingRefund;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefundDetailScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView screenTitle;

    @BindView(R.id.label_date)
    TextView labelDate;
    @BindView(R.id.label_reason)
    TextView labelReason;
    @BindView(R.id.label_total_price)
    TextView labelPrice;
    @BindView(R.id.label_ticket_identifier)
    TextView labelIdentifier;

    private Contract.Coordinator coordinator;

    /**
     * Replaced on each showProgressDialog call; hideProgressDialog dismisses only the latest
     * dialog.
     */
    private ProgressDialog progress;

    /**
     * Filled from the intent extras in onCreate; both stay null without an intent, and each is 0
     * when its extra is missing.
     */
    private Integer id;
    private Integer type;

    @Override protected void onResume() {
        super.onResume();
        // Passes this name to the inherited sendEvent on every resume.
        sendEvent("Detail-Refund");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);

        setContentView(R.layout.screen_detail_refund);
        // Binding comes first because setHeader uses the toolbar and title fields.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // Attaching before getInfo is required, since getInfo returns immediately while the
        // coordinator has no view.
        coordinator.onViewCreated(this);
        Intent i = getIntent();
        if (i != null) {
            // A missing extra gives 0, and that value is still loaded and later used for mailing.
            id = i.getIntExtra("id", 0);
            type = i.getIntExtra("type", 0);
            coordinator.getInfo(id);
        }
    }

    @Override protected void onDestroy() {
        // Dismisses a dialog left showing by an unfinished request, then detaches so late
        // callbacks are ignored.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        coordinator.onViewDestroy();
        super.onDestroy();
    }


    @Override public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the slide-out animation, matching the
        // slide-in from onCreate.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setCoordinator() {
        ManagerSession managerSession = ManagerForSession.get(this);
        // A single worker built on the session manager serves both actions.
        WorkerForTicket workerForTicket = new WorkerForTicket(managerSession);
        coordinator = new RefundDetailCoordinator(managerSession,
                new ErrorManager(this),
                new GetParkingRefund(workerForTicket),
                new MailTicket(workerForTicket));
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_refund);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            // The title lives in the toolbar's own TextView, so the action bar title is hidden.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @OnClick(R.id.button_send) public void sendMail() {
        // Uses the id and type from the intent; the coordinator wraps them into one mail request.
        coordinator.ticketToSend(id, type);
    }

    @Override public void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Not cancelable, so the dialog stays until the coordinator hides it.
        progress.setCancelable(false);
        progress.show();
    }

    @Override public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override public void updateDescription(String description, Date date) {
        // Uses a fixed day/month/year pattern and shows no time of day; only digit characters
        // follow the default locale.
        DateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        labelDate.setText(formatDate.format(date));
        labelReason.setText(description);
    }

    @Override public void updateIdentifier(String identifier) {
        labelIdentifier.setText(identifier);
    }

    @Override public void updateTotal(double total) {
        // Utils.getValue turns the amount into text before it is inserted into the value_price
        // string resource.
        labelPrice.setText(getString(R.string.value_price, Utils.getValue(total)));
    }

    @Override public void ticketSent() {
        Toast.makeText(this, R.string.message_mail_sent_single, Toast.LENGTH_LONG).show();
    }
}
