/*
 * Reads the profile as a single item from a repository and returns the repository's item Single
 * unchanged; createAction never reads its params argument.
 */
package cat.bcn.onaparcarresidents.core.actions.profile;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.Profile;
import cat.bcn.onaparcarresidents.core.repository.RepositorySingle;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;

import io.reactivex.Single;

public class GetProfile extends BaseAction<Profile, BaseParams> {

    /**
     * The two type arguments pair the data-layer response type with the core Profile entity that
     * item emits.
     */
    private final RepositorySingle<ResponseProfile, Profile> repository;

    public GetProfile(RepositorySingle<ResponseProfile, Profile> repository) {
        this.repository = repository;
    }

    @Override
    protected Single<Profile> createAction(BaseParams params) {
        return repository.item();
    }

    public static final class Params extends BaseParams {

    }
}
