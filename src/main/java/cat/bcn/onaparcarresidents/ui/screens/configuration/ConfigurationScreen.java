/*
 * Hosts the settings screen. On create it slides in from the bottom, binds its views, sets up a
 * toolbar with an up button, and attaches the two-tab pager and its tab strip. The visible tab is
 * reported through sendEvent on every resume and on every tab switch. The back key and the up
 * button share one exit path, which plays the slide-out-to-bottom animation. An intent extra can
 * open the screen directly on the residents tab.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;

public class ConfigurationScreen extends AbstractActivity {

    /**
     * Matches position 1 in AdapterPager, the residents fragment.
     */
    private static final int TAB_POS_RESIDENTS = 1;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.pager) ViewPager pager;

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reports the tab that is showing. Later tab changes are reported by
        // the listener added in setPager.
        recordScreenView(pager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_configuration);
        // Binding must happen before setHeader and setPager, because both use the bound views.
        ButterKnife.bind(this);
        setHeader();
        setPager();
        // A missing extra counts as false, so the pager stays on tab 0. onResume runs after
        // onCreate, so the first recorded event reflects the tab chosen here.
        if (getIntent().getBooleanExtra("LOCALE_CHANGE", false))
            pager.setCurrentItem(TAB_POS_RESIDENTS);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super.onBackPressed has requested the finish, so it
        // applies to this screen leaving.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed so that it gets the same exit animation as
        // the back key.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setHeader() {
        screenTitle.setText(R.string.screen_title_configuration);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
        }
    }

    private void setPager() {
        // The application context is enough here, because the adapter only uses it to read title
        // strings.
        pager.setAdapter(new AdapterPager(getSupportFragmentManager(), getApplicationContext()));
        // The tabs are built from the adapter's count and page titles, so they follow
        // AdapterPager's order.
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                recordScreenView(position);
            }
        });
    }

    private void recordScreenView(int tabPosition) {
        // Positions 0 and 1 each send one fixed event name. Any other position sends nothing.
        switch (tabPosition) {
            case 0:
                sendEvent("Settings-Platform");
                break;
            case 1:
                sendEvent("Settings-Resindets");
                break;
            default:
                break;
        }
    }

}
