/*
 * Activity that shows either the use conditions or the data policy in a WebView and lets the user
 * accept the document. onCreate binds the views, builds the coordinator with three actions over
 * one shared worker, disables the accept button, registers itself with the coordinator, then reads
 * the LOGIN and TYPE extras and asks the coordinator to fetch the page. The coordinator calls back
 * through Contract.View to show progress and load the URL, which re-enables the button. Accepting
 * either returns the document id and type as the activity result when opened from login, or asks
 * the coordinator to record acceptance, which closes the screen on success.
 */
package cat.bcn.onaparcarresidents.ui.screens.conditions;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.conditions.AcceptConditions;
import cat.bcn.onaparcarresidents.core.actions.conditions.AcceptGDPR;
import cat.bcn.onaparcarresidents.core.actions.conditions.GetUseConditions;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.workers.WorkerForUseConditions;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.utils.Logger;

/**
 * Activity to show the Platform "use conditions" or GDPR
 */
public class ConditionsScreen extends AbstractActivity implements Contract.View {

    /**
     * These fields are package-private so that the binding class in this package can assign them
     * during ButterKnife.bind.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.label_error) TextView errorMessage;
    @BindView(R.id.button_accept) Button buttonAccept;

    private Contract.Coordinator coordinator;
    private ProgressDialog progress;
    private boolean comesFromLogin = false;
    /**
     * This default only holds when there is no intent; with an intent that lacks the TYPE extra,
     * onCreate sets TYPE_GDPR instead.
     */
    private int typeToShow = Params.TYPE_CONDITIONS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides the screen in from the bottom; finish applies the reverse animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_conditions);

        // Binding must come before setWeb and the button calls, since both use the bound fields.
        ButterKnife.bind(this);
        setCoordinator();
        setWeb();

        // The button stays half transparent and disabled until loadURL, which runs only after the
        // coordinator has stored the conditions.
        buttonAccept.setAlpha(0.5F);
        buttonAccept.setEnabled(false);

        // The view is registered before initialize because the coordinator immediately calls
        // showProgressDialog on it.
        coordinator.onViewCreated(this);

        Intent intent = getIntent();
        if (intent != null) {
            comesFromLogin = intent.getBooleanExtra(Params.LOGIN, false);
            // A missing TYPE extra falls back to TYPE_GDPR.
            typeToShow = intent.getIntExtra(Params.TYPE, Params.TYPE_GDPR);
            // currentLanguage is not declared here; it comes from the base activity and selects
            // the language of the fetched document.
            coordinator.initialize(typeToShow, currentLanguage);
            setHeader();
        }

        // Shows a pending-document notice that matches the type; any other type value shows none.
        switch (typeToShow) {
            case Params.TYPE_CONDITIONS:
                Snackbar.make(container, R.string.error_pending_use_conditions, Snackbar.LENGTH_LONG).show();
                break;
            case Params.TYPE_GDPR:
                Snackbar.make(container, R.string.error_pending_data_policy, Snackbar.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The coordinator disposes its actions and drops this view before the activity itself is
        // torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    /**
     * Method to set the coordinator and all dependencies
     */
    private void setCoordinator() {
        ManagerSession session = ManagerForSession.get(this);
        // One worker built on the session backs all three actions.
        WorkerForUseConditions worker = new WorkerForUseConditions(session);

        coordinator = new ConditionsCoordinator(session, new ErrorManager(this), new GetUseConditions(worker),
                new AcceptConditions(worker), new AcceptGDPR(worker));
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the slide-out-to-bottom animation for every exit, including closeScreen and the
        // login result path.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onBackPressed() {
        // Back presses are only logged and the screen stays open, so it leaves only through
        // finish.
        Logger.print("NO BACK");
    }

    /**
     * Method to set header
     */
    private void setHeader() {
        // Each type sets its own title; an unknown type leaves the title from the layout.
        if (typeToShow == Params.TYPE_CONDITIONS) {
            screenTitle.setText(R.string.platform_use_conditions);
        }

        if (typeToShow == Params.TYPE_GDPR) {
            screenTitle.setText(R.string.platform_data_policy);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because the custom toolbar_title view shows it.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Method to set configurations of web, including to check loading errors
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Bypasses the WebView cache so the document is fetched fresh on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new MyWebViewClient());
    }

    /**
     * Method to accept the shown conditions or GDPR, or to return the result when coming from login.
     */
    @OnClick(R.id.button_accept)
    public void acceptConditions() {
        // On the login path nothing is sent to the server: the id and type are added to the
        // launching intent and returned as RESULT_OK for the caller to handle.
        if (comesFromLogin) {
            Intent intent = getIntent();
            intent.putExtra(Params.ID, coordinator.getUseConditions());
            intent.putExtra(Params.TYPE, typeToShow);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Outside login the coordinator records acceptance for the current type; any other type
        // does nothing.
        switch (typeToShow) {
            case Params.TYPE_CONDITIONS:
                coordinator.acceptConditions();
                break;
            case Params.TYPE_GDPR:
                coordinator.acceptGDPR();
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog, and hideProgressDialog dismisses only the most recent
        // one stored in progress.
        progress = new ProgressDialog(this);

        progress.setMessage(getString(R.string.loading));
        progress.setIndeterminate(true);
        // Cannot be dismissed by the user, so it stays up until the coordinator's callback hides
        // it.
        progress.setCancelable(false);
        progress.show();
    }

    @Override
    public void hideProgressDialog() {
        progress.dismiss();
    }

    @Override
    public void loadURL(String url) {
        // Load web
        loading.setVisibility(View.VISIBLE);
        // The spinner stays visible until onPageFinished hides it.
        webView.loadUrl(url);

        // Show button
        buttonAccept.setAlpha(1F);
        // Accepting becomes possible as soon as the URL is handed over, even before the page
        // finishes rendering.
        buttonAccept.setEnabled(true);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    /**
     * Class to check the state of screen loading and show the error or website
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every followed link inside this WebView; returning true tells the WebView the
            // load has been handled here.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures replace the page with about:blank and show the error label;
            // failures of sub-resources are ignored.
            if (request.isForMainFrame()) {
                webView.loadUrl("about:blank");
                errorMessage.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // onPageFinished also fires for the about:blank page, so keying the label on that URL
            // keeps the error visible after a failed load.
            errorMessage.setVisibility("about:blank".equals(url) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Class for params of the screen
     */
    public class Params {

        /**
         * Intent extra keys: LOGIN and TYPE are read in onCreate, and ID and TYPE are written into
         * the login result.
         */
        public static final String LOGIN = "login";
        public static final String TYPE = "type";
        public static final String ID = "id";

        /**
         * Type codes shared by the intent extras, the coordinator's switch and the UI choices in
         * this activity.
         */
        public static final int TYPE_CONDITIONS = 100;
        public static final int TYPE_GDPR = 200;
    }
}
