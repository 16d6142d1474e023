/*
 * Asks the RESIDENTS API whether zones or configuration changed since the sync time stored in the
 * session, then records the new sync time from the reply. The result is an Update holding the two
 * change flags.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Update;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForSynchronization;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

public class WorkerForUpdate implements ServiceForSynchronization {

    private final ManagerSession repositorySession;

    public WorkerForUpdate(ManagerSession repositorySession) {
        this.repositorySession = repositorySession;
    }

    @Override
    public Single<Update> makeSynchronization() {
        return ApiManager.create(ApiManager.RESIDENTS)
            .api().create(ApiService.UserResidents.class)
            .syncData(repositorySession.lastUpdate())
            .map(responseSynchronization -> {
                // Both flags are read from the reply before the session is touched, and they
                // travel to the caller unchanged.
                boolean isZoneUpdate = responseSynchronization.shouldUpdateZones();
                boolean isConfigurationUpdate = responseSynchronization.shouldUpdateConfiguration();
                // The new time is saved inside map, so it is stored only when a reply arrives. A
                // failed call leaves the old time, and the next sync asks again from that point.
                repositorySession.lastUpdate(responseSynchronization.getLastUpdate());
                return new Update(isZoneUpdate, isConfigurationUpdate);
            });
    }
}
