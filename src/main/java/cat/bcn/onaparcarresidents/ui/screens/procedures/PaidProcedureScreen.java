/*
 * Confirmation screen shown after a complaint is paid. It reads the complaint code from the intent
 * that launched it and puts it into the message text. The start button, the toolbar home arrow and
 * the system back key all go through onBackPressed, so every exit plays the same
 * slide-out-to-bottom animation.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;

public class PaidProcedureScreen extends AbstractActivity {

    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.label_message) TextView labelMessage;

    @Override
    protected void onResume () {
        super.onResume();
        sendEvent("Complaint-Paid");
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entering screen slides in from the right while the screen below it stays still.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_paid_procedure);
        ButterKnife.bind(this);

        setHeader();

        Intent intent = getIntent();
        if (intent != null) {
            // The key matches the one PayProcedureScreen.paid puts on the intent. If the extra is
            // absent, getStringExtra returns null and the message is formatted with null.
            String code = intent.getStringExtra(PayProcedureScreen.Key.CODE);
            String message = getString(R.string.paid_procedure_message, code);
            labelMessage.setText(message);
        }

    }
    @Override
    public void onBackPressed () {
        super.onBackPressed();
        // This is set after super.onBackPressed so the closing transition replaces the default
        // one.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow acts like back and returns true to mark the item as
            // consumed.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader () {
        screenTitle.setText(R.string.screen_title_cancel_procedure);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The start button leaves the screen the same way as back, including the exit animation.
     */
    @OnClick(R.id.button_start)
    public void goHome () {
        onBackPressed();
    }

}
