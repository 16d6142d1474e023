/*
 * Updates the platform profile on the GENERAL API and keeps the local profile repository in step.
 * The name, image id, mobile, document and conditions are packed by RequestPlatformUpdate's
 * builder and sent with the session's platform value. The returned profile is stored in the
 * repository before completion is signalled.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;
import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.core.services.ServiceForProfile;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformUpdate;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

public class WorkerForProfilePlatform implements ServiceForProfile.Platform {

    private final ManagerSession sessionManager;
    /**
     * Receives the server's profile response after every successful update; it is the only state
     * this class writes.
     */
    private final RepositorySingle<ResponseProfile, Profile> repository;

    public WorkerForProfilePlatform(ManagerSession sessionManager, RepositorySingle<ResponseProfile, Profile> repository) {
        this.sessionManager = sessionManager;
        this.repository = repository;
    }

    @Override
    public Completable update(String name, String imageId, Mobile mobile, Document document, int conditions) {
        // document and mobile must be non-null, because their getters are called while the request
        // is built, before any network call.
        return ApiManager.create(ApiManager.GENERAL)
            .api().create(ApiService.UserPlatform.class)
            .platformUpdate(sessionManager.platform(), new RequestPlatformUpdate.Builder()
                .setDocument(document.getType(), document.getNumber())
                .setMobile(mobile.getPrefix(), mobile.getNumber())
                .setConditions(conditions)
                .setImage(imageId)
                .setName(name)
                .create()
            )
            .doOnSuccess(repository::item)
            .toCompletable();
    }
}
