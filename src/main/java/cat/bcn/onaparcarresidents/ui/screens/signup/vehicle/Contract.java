/*
 * Pairs the car-registration view, which receives accepted car data, with a coordinator that
 * checks alias, plate and image first.
 */
package cat.bcn.onaparcarresidents.ui.screens.signup.vehicle;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {
    interface View extends BaseView {

        void createCar(String alias, String plate, String image);
    }

    interface Coordinator extends BaseCoordinator<View> {

        void checkInputs(String alias, String plate, String image);
    }
}
