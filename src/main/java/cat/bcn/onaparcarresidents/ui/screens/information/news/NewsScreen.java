/*
 * Runs the news list screen. onCreate binds the views, builds the adapter and a coordinator with
 * its settings and news actions, then attaches itself and starts loading in the current language.
 * The coordinator calls back into the progress, list and empty-state methods. Errors appear in a
 * snackbar whose retry action restarts loading. Tapping an item asks for confirmation before
 * opening its link in another app.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.news.LoadNews;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForSettings;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.dialogs.DialogBinaryOption;
import cat.bcn.onaparcarresidents.ui.entities.News;
import cat.bcn.onaparcarresidents.utils.CustomItemAnimator;
import cat.bcn.onaparcarresidents.utils.ListDecorationSpacer;
import cat.bcn.onaparcarresidents.utils.UtilsForFragments;

import java.util.List;

public class NewsScreen extends AbstractActivity implements Contract.View,
        Contract.View.OnItemClickListener {

    private static final String DIALOG_OPTIONS = "dialog_options";

    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.main_container) CoordinatorLayout container;

    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.loading) ProgressBar loading;
    @BindView(R.id.label_no_items) TextView noItems;

    private NewsAdapter adapter;
    private Contract.Coordinator coordinator;


    @Override
    protected void onResume() {
        super.onResume();
        sendEvent("News");
    }

    @Override
    protected void onDestroy() {
        // The coordinator disposes its actions and drops its view reference here, before the
        // activity itself is torn down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_news);
        // Binding must come before setHeader and setListView, because both use the bound toolbar,
        // title and list.
        ButterKnife.bind(this);
        setHeader();
        setListView();
        setCoordinator();

        // onViewCreated must run before initialize, because initialize immediately calls
        // showDialogProgress on the stored view.
        coordinator.onViewCreated(this);
        coordinator.initialize(currentLanguage);
    }



    private void setListView() {
        // The screen serves both as the context for image loading and as the listener that
        // receives tapped items.
        adapter = new NewsAdapter(NewsScreen.this, NewsScreen.this);
        recyclerView.addItemDecoration(new ListDecorationSpacer(12,
                ListDecorationSpacer.SpacerPosition.BOTTOM));
        recyclerView.setItemAnimator(new CustomItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press, so
        // the slide-out animation runs here too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    private void setCoordinator() {
        coordinator = new NewsCoordinator(ManagerForSession.get(this),
                new ErrorManager(this),
                new GetSettings(new RepositoryForSettings()),
                new LoadNews());
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_news);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_gray);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }


    @Override
    public void openDetail(News rssItem) {
        FragmentManager fm = getSupportFragmentManager();
        // Any confirmation already open under the same tag is closed first, so repeated taps leave
        // only one dialog.
        UtilsForFragments.closeDialogIfOpened(fm, DIALOG_OPTIONS);

        DialogBinaryOption dialog = DialogBinaryOption.newInstance(R.string.message_leave_app);
        dialog.setCancelable(false);
        dialog.setListenerSingle(() -> {
            String link = rssItem.getLink().toString();
            // Only http and https links are opened, and any other scheme is ignored. If no app can
            // view the link, the exception is only logged.
            if (link.startsWith("http://") || link.startsWith("https://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, rssItem.getLink()));

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show(fm, DIALOG_OPTIONS);
    }

    @Override
    public void showErrorMessage(String message) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry, view -> coordinator.initialize(NewsScreen.this.currentLanguage)).show();
    }

    @Override
    public void showDialogProgress() {
        loading.setVisibility(View.VISIBLE);
        // The list is hidden while loading and made visible again only by updateList, so an error
        // or an empty result leaves it hidden.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideDialogProgress() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void noItems() {
        noItems.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(List<News> dataSet) {
        recyclerView.setVisibility(View.VISIBLE);
        adapter.list(dataSet);
    }
}
