/*
 * Completes the residents sign-up for a vehicle. It posts the device language and the vehicle's
 * plate, description and brand to the RESIDENTS API with the session's platform value. It then
 * stores the returned mobile token in the session and the user's cars in the vehicle repository.
 * Later calls that read sessionManager.mobile() receive this token.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignUp;
import cat.bcn.onaparcarresidents.data.entities.request.RequestResidentsRegister;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleRegister;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

import java.util.Locale;

public class WorkerForRegisterResidents implements ServiceForSignUp.Residents {

    private final ManagerSession sessionManager;
    private final RepositoryList<ResponseCar, Vehicle> repository;

    public WorkerForRegisterResidents(ManagerSession sessionManager, RepositoryList<ResponseCar, Vehicle> repository) {
        this.sessionManager = sessionManager;
        this.repository = repository;
    }

    @Override
    public Completable makeRegister(String licensePlate, String description, String brand) {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.UserResidents.class)
            .residentsRegister(sessionManager.platform(), new RequestResidentsRegister(
                Locale.getDefault().getLanguage(),
                new RequestVehicleRegister(licensePlate, description, brand)))
            .doOnSuccess(response -> {
                // Runs only on a successful reply. The token is saved before the cars, so the
                // session already holds it if storing the cars throws. Any exception here ends the
                // Completable with that error.
                sessionManager.mobile(response.getTokenMobile());
                repository.items(response.getUserProfile().getCars());
            })
            .toCompletable();
    }
}
