/*
 * Registers a new platform account on the GENERAL API without any session value. The password is
 * encoded with Hashing.encrypt. RequestPlatformRegister's builder then combines the user,
 * document, mobile, the accepted use-conditions and data-policy ids and type, and the device
 * language into one request.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;
import cat.bcn.onaparcarresidents.core.entities.User;
import cat.bcn.onaparcarresidents.core.services.ServiceForSignUp;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformRegister;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;
import cat.bcn.onaparcarresidents.utils.Hashing;

import io.reactivex.Completable;

import java.util.Locale;

public class WorkerForRegisterPlatform implements ServiceForSignUp.Platform {

    @Override
    public Completable makeRegister(User user, Mobile mobile, Document document, int useConditionsId, int dataPolicyId, int dataPolicyType) {
        // Only the password is encoded; name and email are sent as given.
        String cryptPassword = Hashing.encrypt(user.getPassword());
        // Locale.getDefault().getLanguage() is read when the request is built, so a device set to
        // Spanish sends "es".
        return ApiManager.create(ApiManager.GENERAL)
            .api().create(ApiService.UserPlatform.class)
            .platformRegister(new RequestPlatformRegister.Builder()
                .setUser(user.getName(), user.getEmail(), cryptPassword)
                .setDocument(document.getType(), document.getNumber())
                .setMobile(mobile.getPrefix(), mobile.getNumber())
                .setUseConditionsId(useConditionsId)
                .setDataPolicyType(dataPolicyType)
                .setDataPolicyId(dataPolicyId)
                .setLocale(Locale.getDefault().getLanguage())
                .create()
            )
            .toCompletable();
    }

}
