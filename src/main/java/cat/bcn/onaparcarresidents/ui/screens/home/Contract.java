/*
 * Declares the home screen's two sides. View holds the calls a coordinator makes back into the
 * screen for dialogs, alarms, navigation, header, shortcuts and refresh progress. Coordinator
 * holds the entry points the screen triggers, and is bound to that View through BaseCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.home;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.App;

import java.util.List;

interface Contract {

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void updateAlarmFrom(List<Vehicle> vehicles);

        void removeAlarmFrom(List<Vehicle> vehicles);

        /**
         * Takes a single vehicle id and pairs with openList, which covers every other vehicle
         * count.
         */
        void openDetail(int idCar);

        void openList();

        void updateHeader(String name, String url);

        void updateShortcuts(List<App> apps);

        void tryOpen(String appId, String storeUrl);

        void goHome();

        void showRefreshProgress();

        void hideRefreshProgress();


    }

    interface Coordinator extends BaseCoordinator<View> {

        void initialize();

        void refreshVehicles();

        void getProfile();

        void getShortcuts();

        void closeSession();

        void openApp(int id);

    }

}
