/*
 * Sends the user's chosen language to the RESIDENTS API as a RequestResidentsUpdate, along with
 * the session's platform and mobile values. It reports only whether the call succeeded, since
 * toCompletable discards the reply.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForProfile;
import cat.bcn.onaparcarresidents.data.entities.request.RequestResidentsUpdate;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;

public class WorkerForProfileResidents implements ServiceForProfile.Residents {

    private final ManagerSession sessionManager;

    public WorkerForProfileResidents(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Completable update(String language) {
        // Unlike the platform profile update, nothing from this response is written to a
        // repository.
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.UserResidents.class)
            .residentsUpdate(sessionManager.platform(), sessionManager.mobile(), new RequestResidentsUpdate(language))
            .toCompletable();
    }

}
