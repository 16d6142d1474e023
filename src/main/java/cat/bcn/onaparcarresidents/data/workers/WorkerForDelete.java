/*
 * Deletes the user's account through the general platform API, which needs only the platform
 * token. After the server confirms, it clears the session tokens, the cached profile and the
 * cached vehicles, so later calls start without any login state.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.core.services.ServiceForDelete;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForDelete implements ServiceForDelete {
    private final ManagerSession sessionManager;
    /**
     * Both repositories are injected so that this worker can empty them once the account is
     * removed.
     */
    private final RepositoryList<ResponseCar, Vehicle> repositoryVehicle;
    private final RepositorySingle<ResponseProfile, Profile> repositoryProfile;

    public WorkerForDelete(ManagerSession sessionManager,
                           RepositoryList<ResponseCar, Vehicle> repositoryVehicle,
                           RepositorySingle<ResponseProfile, Profile> repositoryProfile) {
        this.sessionManager = sessionManager;
        this.repositoryVehicle = repositoryVehicle;
        this.repositoryProfile = repositoryProfile;
    }

    @Override
    public Completable unregister() {
        // Unlike the residents endpoints, this call goes to the GENERAL base and sends only the
        // platform token.
        ApiService.UserPlatform api = ApiManager.create(ApiManager.GENERAL).api().create(ApiService.UserPlatform.class);

        String token = sessionManager.platform();

        return api.unregister(token)
                .doOnSuccess(aBoolean -> {
                    this.sessionManager.clearTokens();
                    this.repositoryProfile.clear();
                    this.repositoryVehicle.clear();
                })
                .toCompletable();
    }
}
