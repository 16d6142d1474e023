/*
 * Shows one car's history in two swipeable tabs below a header with the car's alias, plate and
 * photo. onCreate reads the car id from the launching intent, builds the coordinator from the
 * session, a vehicle repository and a LoadVehicle action, sets up the pager, and then asks the
 * coordinator for the car info, which comes back through updateInfoVehicle. The multi-select menu
 * item is broadcast to every tab fragment registered in AdapterPager. Tab views are reported
 * through sendEvent on resume and on each page change.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bcn.onaparcarresidents.R;
import cat.bcn.onaparcarresidents.core.actions.vehicle.LoadVehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.data.repository.RepositoryForVehicle;
import cat.bcn.onaparcarresidents.ui.commons.AbstractActivity;
import cat.bcn.onaparcarresidents.ui.commons.ErrorManager;
import cat.bcn.onaparcarresidents.ui.components.CircleImageView;

import com.squareup.picasso.Picasso;

public class HistoryScreen extends AbstractActivity implements Contract.View {

    /**
     * Implemented by the tab fragments; AdapterPager collects them, and notifyStateChange calls
     * triggerMultiSelect on each.
     */
    public interface NotifyMultiSelectEvent {

        void triggerMultiSelect();
    }

    @BindView(R.id.main_container) CoordinatorLayout container;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView screenTitle;
    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.image_car) CircleImageView imageCar;
    @BindView(R.id.label_car_alias) TextView labelCarAlias;
    @BindView(R.id.label_car_plate) TextView labelCarPlate;

    private AdapterPager adapterPager;
    private Contract.Coordinator coordinator;
    /**
     * Car whose history is shown; stays 0 when the intent has no "id" extra.
     */
    private int idCar;

    @Override
    protected void onResume() {

        super.onResume();
        // Reports the visible tab on resume; later tab changes are reported by the page listener.
        recordScreenView(pager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {

        // Lets the coordinator dispose its loader and drop this view before the activity is torn
        // down.
        coordinator.onViewDestroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.no_change);
        setContentView(R.layout.screen_history);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Must be read before setPager and getInfo, which both pass idCar on.
            idCar = getIntent().getIntExtra("id", 0);
        }
        setHeader();
        setCoordinator();
        setPager();
        // The view must be attached before getInfo, because the loaded car is written to the
        // attached view.
        coordinator.onViewCreated(this);
        coordinator.getInfo(idCar);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // The exit slides down to match the slide-up entry in onCreate; unlike the card screen, no
        // confirmation is asked.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_button_multi_select:
                notifyStateChange();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void notifyStateChange() {

        // Every tab registered so far gets the toggle, not only the visible one.
        for (final NotifyMultiSelectEvent event : adapterPager.getEvents()) {
            event.triggerMultiSelect();
        }
    }

    private void setHeader() {

        screenTitle.setText(R.string.screen_title_history);
        setSupportActionBar(toolbar);
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(R.drawable.icon_hamburger_clicked);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }
    }

    private void setPager() {

        adapterPager = new AdapterPager(idCar, getSupportFragmentManager(), this);
        pager.setAdapter(adapterPager);
        // Creates one tab per adapter page, titled by getPageTitle.
        tabs.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                recordScreenView(position);
            }
        });
    }

    private void recordScreenView(final int index) {

        // Indexes 0 and 1 follow the adapter's tab order; any other index sends nothing.
        switch (index) {
            case 0:
                sendEvent("History-Tickets");
                break;

            case 1:
                sendEvent("History-Cancellations");
                break;

            default:
                break;
        }
    }

    private void setCoordinator() {

        // The same session manager feeds both the vehicle repository and the coordinator.
        final ManagerSession manager = ManagerForSession.get(this);
        final RepositoryForVehicle vehicle = new RepositoryForVehicle(manager);
        coordinator = new HistoryCoordinator(manager, new ErrorManager(this), new LoadVehicle(vehicle));
    }

    @Override
    public void showErrorMessage(final String message) {

        // Anchored on the CoordinatorLayout container.
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void updateInfoVehicle(final String alias, final String plate, final String image) {

        labelCarAlias.setText(alias);
        labelCarPlate.setText(plate);
        // A null or empty image skips Picasso and leaves whatever imageCar already shows; a failed
        // load shows the gray placeholder instead.
        if (image != null && !image.isEmpty()) {
            Picasso.with(this)
                   .load(image)
                   .error(R.drawable.placeholder_image_gray)
                   .into(imageCar);
        }
    }
}
