/*
 * Restores ticket reminders after the device restarts, because alarms set through AlarmManager are
 * cleared on reboot. On BOOT_COMPLETED it fetches the user's vehicles from the residents API,
 * using the platform and mobile values from the stored session. It maps the response to Vehicle
 * objects and passes them to Alarm.scheduleAlarms. goAsync keeps the broadcast open while the
 * request runs, and both the success and the error callback call finish on it.
 */
package cat.bcn.onaparcarresidents.ui.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.entities.mapper.BaseMapperList;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForVehicle;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.data.repository.ManagerForSession;
import cat.bcn.onaparcarresidents.utils.Alarm;
import cat.bcn.onaparcarresidents.utils.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ReceiverForBooting extends BroadcastReceiver {

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            // Set the alarm here.
            final ManagerSession managerSession = ManagerForSession.get(context);
            // Keeps the broadcast alive until the answer arrives, so the process is not ended
            // before the alarms are set.
            final PendingResult pendingResult = goAsync();

            final ApiManager apiManager =
                    ApiManager.create(ApiManager.RESIDENTS);

            // The request runs on a new thread, and its result is handled on the main thread.
            apiManager
                    .api()
                    .create(ApiService.UserResidents.class)
                    .syncVehicles(
                            managerSession.platform(),
                            managerSession.mobile())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<List<ResponseCar>>() {

                        @Override
                        public void onSuccess(List<ResponseCar> responseCars) {

                            final BaseMapperList<ResponseCar, Vehicle> vehicleMapper =
                                    new MapperForVehicle();

                            // Mapping or scheduling errors are printed and swallowed so that
                            // finish below still runs. Without finish, the pending broadcast stays
                            // held until the system times it out.
                            try {
                                Alarm.scheduleAlarms(context, vehicleMapper.transform(responseCars));
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            pendingResult.finish();
                        }

                        @Override
                        public void onError(Throwable exception) {
                            // When the request fails, no alarms are changed; finish still releases
                            // the broadcast.
                            Logger.print("ERROR");
                            pendingResult.finish();
                        }
                    });
        }
    }
}
