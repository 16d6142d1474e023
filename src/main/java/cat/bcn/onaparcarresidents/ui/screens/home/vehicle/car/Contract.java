/*
 * Declares the two sides of the single-car screen: View lists what the screen can show or open
 * (loading dialog, messages, car details, ticket dates, address, zone, ticket purchase, an alarm
 * for a vehicle, a parking dialog given a distance), and Coordinator lists the requests the screen
 * makes, such as loading or refreshing a car by id, turning coordinates into an address and saving
 * a vehicle position.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.car;

import android.support.annotation.Nullable;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.Area;
import cat.bcn.onaparcarresidents.ui.entities.Car;

import java.util.Date;

interface Contract {

    interface View extends BaseView {

        void showDialogLoading();

        void hideDialogLoading();

        /**
         * listener may be null, in which case the message is shown without an action.
         */
        void showMessage(String text, @Nullable android.view.View.OnClickListener listener);

        void setCarInfo(Car car);

        void updateTicket(Date since, Date to, Date purchase);

        void setAddressInfo(String address);

        void setZoneInfo(Area area);

        void openBuyTicket();

        void createAlarm(Vehicle vehicle);
        void openDialogParking(String distance);

    }

    interface Coordinator extends BaseCoordinator<View> {

        void stopTasks();

        /**
         * openBuyTicket tells the coordinator whether to go on to the ticket purchase once the car
         * is loaded.
         */
        void loadCar(int carId, boolean openBuyTicket);

        void getCurrentAddress(double latitude, double longitude, String icon, String color);

        void resolveLocation(double latitude, double longitude, String icon, String color);

        void refreshCarToBuyTicket(int carId);

        void refreshCar(int carId);

        void setPosition(int vehicleId, double latitude, double longitude);

    }

}
