/*
 * Android screen that shows the details of one cancellation and lets the user mail its ticket.
 * onCreate binds the layout views and sets up the toolbar. It then builds the coordinator with two
 * actions that share one WorkerForTicket, and attaches itself to it. Finally it reads the id and
 * type extras from the launching intent and asks the coordinator to load that id. The coordinator
 * answers through showProgressDialog, hideProgressDialog, updateData and ticketSent, and the send
 * button reuses the stored id and type. onDestroy dismisses any visible dialog and detaches from
 * the coordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.cancellations;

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
import cat.bcn.onaparcarresidents.core.actions.ticket.GetAnullation;
import cat.bcn.onaparcarresidents.core.actions.ticket.MailTicket;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForTicket;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.utils.Utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class CancellationDetailScreen extends AbstractActivity implements Contract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView screenTitle;

    @BindView(R.id.label_date)
    TextView labelDate;
    @BindView(R.id.label_code)
    TextView labelCode;
    @BindView(R.id.label_plate)
    TextView labelPlate;
    @BindView(R.id.label_total)
    TextView labelTotal;
    @BindView(R.id.label_identifier)
    TextView labelIdentificator;

    /**
     * Replaced by a new dialog on each showProgressDialog call, so hideProgressDialog dismisses
     * only the most recent one.
     */
    private ProgressDialog progress;

    private Contract.Coordinator coordinator;

    /**
     * Set from the intent extras in onCreate; both stay null when there is no intent, and each is
     * 0 when its extra is absent.
     */
    private Integer id;
    private Integer type;

    @Override protected void onResume() {
        super.onResume();
        // Passes this name to the inherited sendEvent every time the screen resumes, not only on
        // first creation.
        sendEvent("Detail-Cancellation");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);

        setContentView(R.layout.screen_detail_cencellation);
        // Views must be bound before setHeader touches the toolbar and title fields.
        ButterKnife.bind(this);
        setHeader();
        setCoordinator();
        // The view must be attached before getInfo, because getInfo returns at once while the
        // coordinator's view is null.
        coordinator.onViewCreated(this);
        Intent i = getIntent();
        if (i != null) {
            // A missing extra yields 0, and that 0 is still sent to getInfo and kept for mailing.
            id = i.getIntExtra("id", 0);
            type = i.getIntExtra("type", 0);
            coordinator.getInfo(id);
        }
    }

    @Override protected void onDestroy() {
        // A dialog still showing when the screen closes mid-request is dismissed; detaching
        // afterwards makes late callbacks return without touching the view.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        coordinator.onViewDestroy();
        super.onDestroy();
    }


    @Override public void finish() {
        super.finish();
        // Set after super.finish so leaving plays the slide-out, mirroring the slide-in chosen in
        // onCreate.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen the same way as back.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setCoordinator() {
        ManagerSession managerSession = ManagerForSession.get(this);
        // One worker built on the session manager backs both the load and the mail action.
        WorkerForTicket workerForTicket = new WorkerForTicket(managerSession);
        coordinator = new CancellationDetailCoordinator(managerSession,
                new ErrorManager(this),
                new GetAnullation(workerForTicket),
                new MailTicket(workerForTicket));
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_detail_cancellation);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            // The title is shown in the toolbar's own TextView, so the action bar's built-in title
            // is hidden.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @OnClick(R.id.button_send) public void sendMail() {
        // Sends the id and type read in onCreate; the coordinator turns them into a single mail
        // request.
        coordinator.ticketToSend(id, type);
    }

    @Override public void showProgressDialog() {
        progress = new ProgressDialog(this);
        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it while a request is still running.
        progress.setCancelable(false);
        progress.show();
    }

    @Override public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override public void ticketSent() {
        Toast.makeText(this, R.string.message_mail_sent_single, Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateData(Date date, String identification, String id, String plate, Double total) {
        String sTotal = Utils.getValue(total);
        // Date and time come from the same Date but are formatted separately in the device locale,
        // then joined as "date - time".
        DateFormat sdfDate = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
        DateFormat sdfTime = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        labelDate.setText(String.format("%s - %s", sdfDate.format(date), sdfTime.format(date)));
        // The total is first turned into text by Utils.getValue and then inserted into the
        // value_price string resource.
        labelTotal.setText(getString(R.string.value_price, sTotal));
        labelIdentificator.setText(identification);
        labelPlate.setText(plate);
        // The parameter named id here is the cancellation code from the record, not the id read
        // from the intent.
        labelCode.setText(id);
    }
}
