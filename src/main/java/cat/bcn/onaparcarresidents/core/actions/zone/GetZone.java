/*
 * Use case that fetches one zone by its id from the zone repository, typed on the zone response
 * and the Zone entity, and emits it as a Single. Unlike the vehicle loads, it never calls
 * shouldRefresh or setHasCache.
 */
package cat.bcn.onaparcarresidents.core.actions.zone;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Zone;
import cat.bcn.onaparcarresidents.core.repository.RepositoryList;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;

import io.reactivex.Single;

/**
 * Use case to get a zone given its identifier
 */
public class GetZone extends BaseAction<Zone, GetZone.Params> {

    private final RepositoryList<ResponseZone, Zone> repository;

    public GetZone(RepositoryList<ResponseZone, Zone> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<Zone> createAction(Params params) {
        // No check is made here, so whatever the repository emits for an unknown id is what the
        // caller gets.
        return repository.item(params.idZone);
    }

    public static final class Params extends BaseParams {

        private final int idZone;

        private Params(int idZone) {
            this.idZone = idZone;
        }

        public static Params create(int idZone) {
            return new Params(idZone);
        }
    }
}
