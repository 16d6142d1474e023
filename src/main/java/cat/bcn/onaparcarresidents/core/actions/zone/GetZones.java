/*
 * Use case that loads the full zone list from the zone repository as a Single. It follows the same
 * refresh sequence as the vehicle list load: with update set, shouldRefresh comes before items()
 * and setHasCache runs on both success and error.
 */
package cat.bcn.onaparcarresidents.core.actions.zone;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;

import io.reactivex.Single;

import java.util.List;

/**
 * Use case to get all zones
 */
public class GetZones extends BaseAction<List<Zone>, GetZones.Params> {

    private final RepositoryList<ResponseZone, Zone> repository;

    public GetZones(RepositoryList<ResponseZone, Zone> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<List<Zone>> createAction(Params params) {
        // With update false the repository is queried directly, and neither shouldRefresh nor
        // setHasCache is called.
        if (params.update) {
            repository.shouldRefresh();
        }
        return repository.items()
                .doOnSuccess(list -> {
                    if (params.update) {
                        repository.setHasCache();
                    }
                })
                .doOnError(e -> {
                    if (params.update) {
                        repository.setHasCache();
                    }
                });
    }

    public static final class Params extends BaseParams {

        private final boolean update;

        private Params(boolean update) {
            this.update = update;
        }

        public static Params create(boolean update) {
            return new Params(update);
        }
    }
}
