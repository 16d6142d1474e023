/*
 * Loads the app settings through GetSettings and turns their holiday dates into Calendar objects
 * for the date selector view. The view must be stored by onViewCreated before initialize runs,
 * because the success callback calls it. Failures go to the error handling inherited from
 * MainCoordinator. onViewDestroy disposes the settings action and drops the view.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.selector;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.settings.GetSettings;
import cat.bcn.onaparcarresidents.core.entities.Settings;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class DateSelectorCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetSettings getSettings;

    DateSelectorCoordinator(ManagerSession managerSession, BaseError error, GetSettings getSettings) {
        super(error, managerSession);
        this.getSettings = getSettings;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // The settings action is disposed before the view reference is cleared, ending work tied
        // to this screen.
        this.getSettings.dispose();
        view = null;
    }

    @Override
    public void initialize() {
        GetSettings.Params params = GetSettings.Params.create(false);
        getSettings.execute(params, new CallbacksForAction<Settings>() {
            @Override
            public void onSuccess(Settings data) {
                List<Date> listRow = data.getHolidays();
                // Each Date becomes a Calendar in the device's default time zone and locale, in
                // the same order. An empty holiday list gives an empty list.
                List<Calendar> holidays = new ArrayList<>(listRow.size());
                for (Date date : listRow) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    holidays.add(calendar);
                }
                view.listHolidays(holidays);
            }

            @Override
            public void onError(Throwable error) {
                // The outer instance is named because a bare call inside the anonymous callback
                // would resolve against the callback first.
                DateSelectorCoordinator.this.createErrorMessage(error);
            }
        });
    }
}
