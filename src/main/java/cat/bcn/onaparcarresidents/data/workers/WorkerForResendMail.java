/*
 * Asks the GENERAL API to resend the account activation mail, reusing the login request shape: the
 * email plus the password encoded by Hashing.encrypt, the same encoding used at registration. No
 * session value is sent, and only success or failure reaches the caller.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.services.ServiceForMail;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformLogin;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.utils.Hashing;

import io.reactivex.Completable;

public class WorkerForResendMail implements ServiceForMail {

    @Override
    public Completable sendActivationMail(String email, String password) {
        String cryptPassword = Hashing.encrypt(password);
        return ApiManager.create(ApiManager.GENERAL)
            .api().create(ApiService.UserPlatform.class)
            .resendActivationMail(new RequestPlatformLogin(email, cryptPassword))
            .toCompletable();
    }
}
