/*
 * Shows the help web page in a WebView on a screen that slides up from the bottom and slides back
 * down when finished. onCreate binds the views and sets up the toolbar and WebView, then attaches
 * and starts the coordinator, which later calls openURL with the page address. The custom
 * WebViewClient keeps that one address inside the WebView and asks before sending any other link
 * to an outside app. It also switches between the spinner, the page and the error label as loading
 * succeeds or fails.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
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
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

public class HelpScreen extends AbstractActivity implements Contract.View {

    private static final String DIALOG_OPTIONS  = "dialog_options";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.webview) WebView webView;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.label_error) TextView errorMessage;

    private Contract.Coordinator coordinator;
    /**
     * The address given to openURL, kept for comparing links; null when the settings had none.
     */
    private String URL_LOADED;

    private class MyWebViewClient extends WebViewClient {

        /**
         * Created in setWeb, so the spinner is visible from onCreate until the first page
         * finishes.
         */
        MyWebViewClient() { loading.setVisibility(View.VISIBLE); }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When URL_LOADED is null this never matches, so every link goes to the leave-app
            // dialog.
            if (url.equals(URL_LOADED)) {
                view.loadUrl(url);
            } else {
                FragmentManager manager = getSupportFragmentManager();
                // Closes any earlier dialog under the same tag so repeated taps do not stack them.
                UtilsForFragments.closeDialogIfOpened(manager, DIALOG_OPTIONS);
                DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_leave_app);
                dialog.setCancelable(false);
                // Only the confirm action opens the link in another app through ACTION_VIEW.
                dialog.setListenerSingle(() -> {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                });
                dialog.show(manager, DIALOG_OPTIONS);
            }
            // Returning true in both branches stops the WebView from loading the link on its own.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures blank the page and show the error label; failed images or
            // scripts are ignored.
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
            // After an error the blank page also finishes here, so this check leaves the error
            // label showing.
            if (!"about:blank".equals(url)) {
                webView.setVisibility(View.VISIBLE);
                errorMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_help);

        // Binding comes first because setHeader and setWeb use the bound views.
        ButterKnife.bind(this);
        setCoordinator();
        setHeader();
        setWeb();

        // The view is attached before initialize so the settings callback has a target.
        coordinator.onViewCreated(this);
        coordinator.initialize();
    }

    @Override
    protected void onDestroy() {
        // Releases the coordinator and its settings action before the activity is torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with the slide-in in onCreate, so the screen leaves by sliding out to the bottom.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button behaves as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader() {
        screenTitle.setText(R.string.need_help);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setCoordinator() {
        coordinator = new HelpCoordinator(ManagerForSession.get(this),
                                          new ErrorManager(this),
                                          new GetSettings(new RepositoryForSettings()));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    public void showErrorMessage(String message) {
        // Shows the error text as a long snackbar in the main container.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openURL(String url) {
        // Stored before the null check, so shouldOverrideUrlLoading always compares against the
        // latest value.
        URL_LOADED = url;
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
