/*
 * Defines the two sides of the edit-vehicle screen: the view shows vehicle data, a progress dialog
 * and the outcome of saving or deleting, while the coordinator loads, validates and saves, or
 * deletes a vehicle.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.edit;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void showProgressDialog();

        void hideProgressDialog();

        void updateCar();

        void deleteCar(int carId);

        void showCarInfo(String alias, String plate, String image, boolean favorite);
    }

    interface Coordinator extends BaseCoordinator<View> {

        void deleteCar(int id);

        void checkInputs(boolean favorite, Integer id, String alias, String image);

        void loadCarInfo(int id);
    }
}
