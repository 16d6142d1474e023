/*
 * Performs the second login step on the residents API, authenticated with the platform token
 * stored earlier. On success it stores the mobile token, caches the user's cars when present, and
 * saves the user's locale. It also subscribes to a notification topic for that language.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerLanguage;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignIn;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseUser;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.utils.FirebaseNotificationHelper;

import io.reactivex.Completable;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForLoginResidents implements ServiceForSignIn.Residents {
    private final ManagerSession sessionManager;
    private final ManagerLanguage languageManager;
    private final RepositoryList<ResponseCar, Vehicle> repositoryForVehicles;

    public WorkerForLoginResidents(ManagerSession sessionManager, ManagerLanguage languageManager, RepositoryList<ResponseCar, Vehicle> repositoryForVehicles) {
        this.sessionManager = sessionManager;
        this.languageManager = languageManager;
        this.repositoryForVehicles = repositoryForVehicles;
    }

    @Override
    public Completable makeLogin() {
        ApiService.UserResidents api = ApiManager.create(ApiManager.RESIDENTS).api().create(ApiService.UserResidents.class);

        // This must already hold the token saved by the platform login, or the request carries no
        // valid credential.
        String token = sessionManager.platform();

        return api.residentsLogin(token).doOnSuccess(response -> {
            // Later residents calls, such as logout, the credit card lookup and the file upload,
            // read this mobile token together with the platform token.
            sessionManager.mobile(response.getTokenMobile());
            ResponseUser user = response.getUserProfile();
            // A null car list leaves any previously cached vehicles as they are instead of
            // clearing them.
            if (user.getCars() != null) repositoryForVehicles.items(user.getCars());
            if (user.getLocale() != null) {
                languageManager.save(user.getLocale());
                // The topic uses the upper-cased locale, so "ca" subscribes to "CA".
                FirebaseNotificationHelper.subscribeToLanguage(user.getLocale().toUpperCase());
            }
        }).toCompletable();
    }
}
