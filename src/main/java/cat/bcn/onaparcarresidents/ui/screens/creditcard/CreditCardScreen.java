package cat.bcn.onaparcarresidents.ui.screens.creditcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;
import cat.bcn.onaparcarresidents.data.network.ApiManager;

public class CreditCardScreen extends AbstractActivity {

    public class Key {
        public static final String PAN = "pan";
        public static final String DATE = "date";
    }

    /**
     * Fragment tag used both to find and dismiss a confirmation dialog that is already open and to
     * show the new one.
     */
    private static final String DIALOG_OPTIONS = "dialog_close";
    /**
     * setWeb appends the session token right after the trailing servicesessiontoken= parameter, so
     * that parameter must stay last in this string.
     */
    private static final String URL =
            "https://api.service.example/ext/srvw/area/residents/cardregistration/v1/registerrequest.aspx?testing=1&servicesessiontoken=";

    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.label_error) TextView errorMessage;

    @Override
    protected void onResume() {

        super.onResume();
        // Reports this screen through sendEvent on every resume, not only on first creation.
        sendEvent("Card-Management");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Entry slides up from the bottom; finish plays the matching slide-down exit.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_credit_card);
        // Must run after setContentView and before setHeader and setWeb, which both use the bound
        // views.
        ButterKnife.bind(this);
        setHeader();
        setWeb();
    }

    @Override
    public void finish() {

        // Every exit path, including both close overloads and the dialog listener, goes through
        // here and gets the slide-down animation.
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public void onBackPressed() {

        final FragmentManager fm = getSupportFragmentManager();
        // Dismisses any dialog still open under the same tag, so repeated back presses do not
        // stack confirmation dialogs.
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);
        final DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_close_credit_card);
        // The listener calls finish directly, so leaving this way sets no result.
        dialog.setListenerSingle(this::finish);
        // Non-cancelable, so back or an outside tap does not dismiss it; the user must pick an
        // option.
        dialog.setCancelable(false);
        dialog.show(fm, DIALOG_OPTIONS);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is routed to onBackPressed so that it also asks for confirmation.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader() {

        screenTitle.setText(R.string.screen_title_caredit_card);
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWeb() {

        final String token = ManagerForSession.get(this).platform();
        final String url = ApiManager.serverUrl(URL) + token;
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // The client must be set before loadUrl so the first navigations and errors already reach
        // it; its constructor also shows the spinner.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url);
    }

    private void close() {

        setResult(RESULT_OK);
        finish();
    }

    private void close(final String pan, final String date) {

        // The launching intent is reused as result data, so any extras it already held are
        // returned as well.
        final Intent intent = getIntent();
        intent.putExtra(Key.PAN, pan);
        intent.putExtra(Key.DATE, date);
        setResult(RESULT_OK, intent);
        finish();
    }

    private class MyWebViewClient extends WebViewClient {

        private static final String OK = "ok://";
        private static final String KO = "ko://";

        MyWebViewClient() {

            super();
            // The spinner becomes visible as soon as setWeb builds this client, ahead of the first
            // load; onPageFinished hides it again.
            loading.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String uri) {

            if (uri.contains(KO)) {
                close();
            } else if (uri.contains(OK)) {
                final String[] params = uri.substring(OK.length(), uri.length()).split(";");
                close(params[0], params[1]);
            } else {
                // Any other address is loaded in this same WebView rather than handed to another
                // app.
                view.loadUrl(uri);
            }
            // Returning true tells the WebView the navigation has been handled here.
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {

            // Only failures of the page itself are handled; errors in images, scripts or other
            // subresources leave the page as it is.
            if (request.isForMainFrame()) {
                // Blanking the view replaces the WebView's own error page; this load then fires
                // onPageFinished, which shows the empty WebView next to the error label.
                webView.loadUrl("about:blank");
                errorMessage.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {

            super.onPageFinished(view, url);
            loading.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
