/*
 * Pairs the add-vehicle view, which shows progress and reacts to creation, with a coordinator that
 * takes the raw form values to check and submit.
 */
package cat.bcn.onaparcarresidents.ui.screens.vehicle.add;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void vehicleCreated();

        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(String alias, String plate, String base64VehicleImage);

    }
}
