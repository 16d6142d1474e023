/*
 * Asks the general platform API to start password recovery for a platform id and an email,
 * completing when the request succeeds.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.services.ServiceForPasswordRecovery;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPasswordRecover;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForPasswordRecover implements ServiceForPasswordRecovery {

    @Override
    public Completable recoverPassword(String platformId, String email) {
        ApiService.UserPlatform api = ApiManager.create(ApiManager.GENERAL).api().create(ApiService.UserPlatform.class);

        // The response body is discarded; callers see only success or an error.
        return api.recoverPassword(new RequestPasswordRecover(platformId, email)).toCompletable();
    }
}
