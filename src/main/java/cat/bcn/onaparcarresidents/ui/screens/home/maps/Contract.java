/*
 * Defines the map screen's two-way contract: the coordinator is asked to load cars and zones, and
 * the view receives each car or zone through its own call.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.maps;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;
import cat.bcn.onaparcarresidents.ui.entities.Area;
import cat.bcn.onaparcarresidents.ui.entities.Car;

interface Contract {

    interface Coordinator extends BaseCoordinator<View> {

        void loadCars();

        void loadZones();

    }

    interface View extends BaseView {

        void setCarInfo(Car car);

        void setZoneInfo(Area area);

    }

}
