/*
 * Pairs the cars list view with its coordinator. The coordinator loads cars and toggles favorites,
 * then pushes results back through the view's list, message and progress methods, and item taps
 * reach the view through OnItemClickListener.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.vehicle.cars;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.Car;

import java.util.List;

interface Contract {

    interface View extends BaseView {
        interface OnItemClickListener {
            void openDetail(Car vehicle);
            void makeFavorite(Car vehicle);
        }

        void updateList(List<Car> vehicles);

        void showMessages(List<String> messages);

        void updateTriggered();

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View> {
        void loadVehicles();
        void changeFavorite(int code, boolean oldState);
    }
}
