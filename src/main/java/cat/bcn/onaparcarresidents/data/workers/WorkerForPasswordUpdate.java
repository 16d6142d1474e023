/*
 * Sends a password change for the signed-in platform user. Both passwords go through
 * Hashing.encrypt, are wrapped in a RequestPasswordChange and posted on the GENERAL API with the
 * session's platform value. The reply body is dropped, so callers see only success or error.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForPasswordUpdate;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPasswordChange;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.utils.Hashing;

import io.reactivex.Completable;

public class WorkerForPasswordUpdate implements ServiceForPasswordUpdate {

    private final ManagerSession sessionManager;

    public WorkerForPasswordUpdate(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Completable updatePassword(String oldPassword, String newPassword) {
        // Old and new values are encoded the same way before either goes into the request.
        String oldPasswordEncrypt = Hashing.encrypt(oldPassword);
        String newPasswordEncrypt = Hashing.encrypt(newPassword);
        return ApiManager.create(ApiManager.GENERAL)
            .api().create(ApiService.UserPlatform.class)
            .changePassword(sessionManager.platform(), new RequestPasswordChange(oldPasswordEncrypt, newPasswordEncrypt))
            .toCompletable();
    }
}
