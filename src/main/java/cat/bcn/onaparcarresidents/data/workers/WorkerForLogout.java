/*
 * Logs the user out on the residents API with both session tokens. After the server confirms, it
 * clears the tokens, the shortcuts, the cached profile and the cached vehicles. This is one more
 * cleanup step than the account deletion performs, because shortcuts are also removed here.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignOut;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForLogout implements ServiceForSignOut {
    private final ManagerSession sessionManager;
    /**
     * Shortcut manager that is cleared together with the other repositories at logout.
     */
    private final ManagerShortcut repositoryShortcuts;
    private final RepositoryList<ResponseCar, Vehicle> repositoryVehicle;
    private final RepositorySingle<ResponseProfile, Profile> repositoryProfile;

    public WorkerForLogout(ManagerSession sessionManager,
                           ManagerShortcut repositoryShortcuts,
                           RepositoryList<ResponseCar, Vehicle> repositoryVehicle,
                           RepositorySingle<ResponseProfile, Profile> repositoryProfile) {
        this.sessionManager = sessionManager;
        this.repositoryShortcuts= repositoryShortcuts;
        this.repositoryVehicle = repositoryVehicle;
        this.repositoryProfile = repositoryProfile;
    }

    @Override
    public Completable logout() {
        ApiService.UserResidents api = ApiManager.create(ApiManager.RESIDENTS).api().create(ApiService.UserResidents.class);

        // Both tokens are read before the request is built; if either one is missing, the logout
        // request is sent without it.
        String token = sessionManager.platform();
        String tokenMobile  = sessionManager.mobile();

        return api.logout(token, tokenMobile)
                .doOnSuccess(aBoolean -> {
                    this.sessionManager.clearTokens();
                    this.repositoryShortcuts.clear();
                    this.repositoryProfile.clear();
                    this.repositoryVehicle.clear();
                })
                .toCompletable();
    }
}
