/*
 * Receives the dates picked on the calendar: both ends of the range and the expansion date.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.selector;

import cat.bcn.onaparcarresidents.ui.components.calendar.DateCalendar;

public interface DateSelectorListener {

    void onRangeSelected(DateCalendar dateCalendar1, DateCalendar dateCalendar2, DateCalendar dateExpansion);
}
