/*
 * Pairs the date selector view with its coordinator: the coordinator is given the view, then
 * initialize loads holidays and returns them through listHolidays.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.selector;

import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.Calendar;
import java.util.List;

interface Contract {

    interface View extends BaseView {

        void listHolidays(List<Calendar> holidays);
    }

    interface Coordinator extends BaseCoordinator<View> {

        void initialize();
    }
}
