/*
 * Logs the user in on the general platform API. The password is hashed locally first, and the
 * optional GDPR and conditions ids are sent only when they are given. On success it stores the
 * platform token in the session and the returned profile in the repository. The stored token is
 * the one WorkerForLoginResidents later reads, so the residents login depends on this step having
 * succeeded.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignIn;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformLogin;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.utils.Hashing;

import io.reactivex.Completable;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForLoginPlatform implements ServiceForSignIn.Platform {
    private final ManagerSession sessionManager;
    private final RepositorySingle<ResponseProfile, Profile> repository;

    public WorkerForLoginPlatform(ManagerSession sessionManager, RepositorySingle<ResponseProfile, Profile> repository) {
        this.sessionManager = sessionManager;
        this.repository = repository;
    }

    @Override
    public Completable makeLogin(String client, String password, Integer conditionsId, Integer modalGdprId, Integer modalGdprTypeId) {
        // Only the value produced by Hashing.encrypt is sent; the plain password is never put in
        // the request.
        String passwordEncrypted = Hashing.encrypt(password);
        ApiService.UserPlatform api = ApiManager.create(ApiManager.GENERAL).api().create(ApiService.UserPlatform.class);

        RequestPlatformLogin body = new RequestPlatformLogin(client, passwordEncrypted);
        // A null id leaves that field unset in the body instead of sending null.
        if (modalGdprId != null) body.setIdGDPR(modalGdprId);
        if (modalGdprTypeId != null) body.setTypeGDPR(modalGdprTypeId);
        if (conditionsId != null) body.setIdConditions(conditionsId);

        // The session and the repository are written only when the request succeeds; a failure
        // leaves the previous token and profile untouched.
        return api.platformLogin(body).doOnSuccess(response -> {
            sessionManager.platform(response.getTokenService());
            repository.item(response.getUserProfile());
        }).toCompletable();
    }
}
