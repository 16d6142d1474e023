/*
 * Shows one web address in an in-app WebView under a toolbar titled from the launching intent, and
 * asks before handing any other address to an outside app. onCreate reads the intent extras,
 * setHeader installs the toolbar, and setWeb configures the WebView and starts the load with
 * MyWebViewClient attached. That client and the activity share pagesInProgress and URL_LOADED. The
 * spinner stays up until every counted load has finished. Only the loaded address itself, or an
 * https address that becomes it when https is rewritten to http, may load in place.
 */
package cat.bcn.onaparcarresidents.ui.screens.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

public class GenericWebScreen extends AppCompatActivity {

    /**
     * Fragment tag for the leave-app dialog; the same tag is passed to closeDialogIfOpened and to
     * show.
     */
    private static final String DIALOG_OPTIONS = "dialog_options";

    @BindView(R.id.toolbar)       Toolbar           toolbar;
    @BindView(R.id.toolbar_title) TextView          screenTitle;
    @BindView(R.id.main_container)CoordinatorLayout container;
    @BindView(R.id.webview)       WebView           webView;
    @BindView(R.id.loading)       ProgressBar       loading;
    @BindView(R.id.label_error)   TextView          errorMessage;

    /**
     * Address given in the intent; every link click and redirect is compared against it to decide
     * whether it stays in the WebView.
     */
    private String URL_LOADED;

    /**
     * Loads started but not yet finished. MyWebViewClient's constructor, each in-place load and
     * the error page increment it, and onPageFinished decrements it; the spinner hides only when
     * it is back at 0.
     */
    private int pagesInProgress = 0;

    /**
     * Intent extra keys: URL is required for anything to load, and the title keys are optional.
     */
    public class Key {
        public static final String TITLE_RESOURCE = "title_resource";
        public static final String TITLE_TEXT     = "title_text";
        public static final String URL            = "url";
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_generic_web);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without a URL extra nothing is set up: no title, no toolbar as action bar, and the
        // WebView stays empty.
        if(intent != null && intent.hasExtra(Key.URL)) {

            if(intent.hasExtra(Key.TITLE_RESOURCE)) {
                setHeader(getString(intent.getIntExtra(Key.TITLE_RESOURCE, 0)));
            }

            // Checked after TITLE_RESOURCE, so when both extras are present the text overwrites
            // the resource title. With neither, setHeader never runs and no up arrow is shown.
            if(intent.hasExtra(Key.TITLE_TEXT)) {
                setHeader(intent.getStringExtra(Key.TITLE_TEXT));
            }

            setWeb(intent.getStringExtra(Key.URL));
        }
    }

    @Override public void onBackPressed() {
        // The transition is overridden after super so this screen slides out to the right,
        // mirroring the slide-in from onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed so it gets the same exit
                // animation.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setHeader(String title) {
        screenTitle.setText(title);
        // The toolbar's own title is hidden below, so the visible text comes only from
        // screenTitle.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWeb(String url) {

        // Stored before loading so shouldOverrideUrlLoading can compare later navigations against
        // it.
        URL_LOADED = url;

        final WebSettings webSettings = webView.getSettings();

        // Activate java script
        webSettings.setJavaScriptEnabled(true);

        // Don't use cached content
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Attach the custom client
        webView.setWebViewClient(new MyWebViewClient());

        // Clear cache
        webView.clearCache(true);

        // Load web url
        webView.loadUrl(url);
    }

    private class MyWebViewClient extends WebViewClient {

        MyWebViewClient() {
            loading.setVisibility(View.VISIBLE);
            pagesInProgress++;
        }

        @Override public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

            if(url.equals(URL_LOADED) || url.replace("https", "http").equals(URL_LOADED)) {
                // Loaded explicitly because returning true below stops the WebView from loading it
                // itself; counted so the spinner waits for it.
                view.loadUrl(url);
                loading.setVisibility(View.VISIBLE);
                pagesInProgress++;
            } else {

                final FragmentManager fragmentManager = getSupportFragmentManager();
                // Called with the dialog's tag before a new dialog is shown under that same tag.
                UtilsForFragments.closeDialogIfOpened(fragmentManager, DIALOG_OPTIONS);
                final DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_leave_app);
                // Back presses and outside touches do not dismiss it.
                dialog.setCancelable(false);
                // On confirm, the address goes to whatever app handles ACTION_VIEW for it, and
                // this screen stays open.
                dialog.setListenerSingle(() -> {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                });
                dialog.show(fragmentManager, DIALOG_OPTIONS);
            }

            // True for every address, so the WebView never navigates on its own.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // When the main page fails, swaps in a blank page and shows the error label. The blank
            // page counts as one more load in progress. onPageFinished keeps that label shown
            // only while the blank page is the one that finishes.
            if(request.isForMainFrame()) {
                pagesInProgress++;
                webView.loadUrl("about:blank");
                errorMessage.setVisibility(View.VISIBLE);
            }

            super.onReceivedError(view, request, error);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finish, including the about:blank error page, uses up one count.
            pagesInProgress--;

            if(pagesInProgress == 0) {
                loading.setVisibility(View.GONE);
            }
            webView.setVisibility(View.VISIBLE);
            // The error label follows the finished URL: shown after the blank error page, hidden
            // after any real page.
            errorMessage.setVisibility("about:blank".equals(url) ? View.VISIBLE : View.GONE);
        }
    }
}
