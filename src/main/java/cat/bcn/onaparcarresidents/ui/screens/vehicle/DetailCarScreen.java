/*
 * Hosts one CarFragment for the vehicle id given in the launching intent, and passes signals
 * between that fragment and the caller. The fragment reports through the TriggerUpdateListener
 * field, which sets a flag that makes back navigation return result code -2; otherwise no result
 * is set here. On resume after a pause, the fragment is asked to refresh through
 * NotifyRefreshListener, unless the pause came from a sub-activity whose result has just been
 * delivered. After recreation, the fragment that is already there is found again and rewired
 * instead of being replaced.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.screens.home.base.NavigationManager;
import cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car.CarFragment;
import cat.bcn.onaparcarresidents.utils.Logger;

public class DetailCarScreen extends AbstractActivity implements NavigationManager {

    @BindView(R.id.main_container)
    CoordinatorLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set by the fragment's callbacks and read only in onBackPressed to choose whether to set the
     * result code.
     */
    private boolean shouldTriggerListUpdate = false;
    private NotifyRefreshListener refreshListener;
    /**
     * Records that onPause ran, so onResume refreshes only when coming back from a pause and not
     * on the first resume after creation.
     */
    private boolean hasBeenPaused = false;

    private TriggerUpdateListener listener = new TriggerUpdateListener() {
        @Override
        public void shouldTriggerUpdate() {
            shouldTriggerListUpdate = true;
        }

        @Override
        public void shouldClose() {
            shouldTriggerListUpdate = true;
            // shouldClose sets the update flag first and then leaves at once, so the caller gets
            // the -2 result.
            onBackPressed();
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        hasBeenPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasBeenPaused) {
            hasBeenPaused = false;
            if (refreshListener != null) {
                refreshListener.notifyRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change);
        setContentView(R.layout.screen_detail_car);
        ButterKnife.bind(this);
        setHeader();

        // On a fresh start the fragment is built from the intent's id; if there is no "id" extra,
        // the body stays empty.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent.hasExtra("id")) {
                int carId = intent.getIntExtra("id", 0);
                setInitial(carId);
            }
        } else {
            // After recreation the fragment manager has already put the fragment back, but this
            // new activity's fields start empty and the fragment must point at this instance's
            // listener, so both links are made again here.
            Object restored = getSupportFragmentManager().findFragmentById(R.id.body);
            if (restored instanceof CarFragment) {
                CarFragment fragment = (CarFragment) restored;
                refreshListener = fragment;
                fragment.setListener(listener);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        if (shouldTriggerListUpdate) {
            setResult(-2);
        }
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delivered result means the pause came from the launched sub-activity; clearing the
        // flag here, before onResume runs, skips the refresh for that return.
        hasBeenPaused = false;
    }

    @Override
    public void shouldCloseDrawer() {
        // Only logs; nothing in this screen reacts to the request.
        Logger.print("NOTHING");
    }

    private void setHeader() {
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
     * The new fragment becomes both the refresh target and the listener holder before it is
     * committed into R.id.body, where onCreate finds it again after recreation.
     */
    private void setInitial(int id) {
        CarFragment fragment = CarFragment.newInstance(id);
        refreshListener = fragment;
        fragment.setListener(listener);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.body, fragment)
            .commit();
    }

}
