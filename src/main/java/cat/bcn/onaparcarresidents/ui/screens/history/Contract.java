/*
 * Pairs the history screen with its coordinator: the coordinator loads a car by id and pushes its
 * alias, plate and image to the view.
 */
package cat.bcn.onaparcarresidents.ui.screens.history;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

interface Contract {

    interface View extends BaseView {

        void updateInfoVehicle(final String alias, final String plate, final String image);
    }

    interface Coordinator extends BaseCoordinator<View> {

        void getInfo(final int idCar);
    }
}
