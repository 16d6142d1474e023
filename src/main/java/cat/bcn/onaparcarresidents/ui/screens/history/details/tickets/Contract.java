/*
 * Defines both sides of the ticket detail screen. The View methods let the coordinator fill in
 * fields, add modifier rows and show or hide progress. The Coordinator methods let the view load a
 * ticket by id or mail it. The coordinator is tied to a View through BaseCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.history.details.tickets;

import cat.bcn.onaparcarresidents.core.entities.Modifier;
import cat.bcn.onaparcarresidents.ui.commons.BaseCoordinator;
import cat.bcn.onaparcarresidents.ui.commons.BaseView;

import java.util.Date;

interface Contract {
	interface View extends BaseView {

		void showIdentification(String carPlate);

		void addModifier(Modifier.Type type,String text, double amount);

		void updateInfoParking(int days, int daysHoliday);

		void updateInfoVehicle(String licensePlate);

		void updateInfoTariff(String amount);

		void updateInfoTotal(double amount);

		void updateZone(String zone);

		void showProgressDialog();

		void hideProgressDialog();

		void showDate(Date start, Date end);

		void ticketSent();

		void showDateCancellation(Date date);

		void hideDateCancellation();
	}

	interface Coordinator extends BaseCoordinator<View> {
		void getInfo(int id);

		void ticketToSend(Integer id, Integer type);
	}
}
