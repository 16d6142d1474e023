/*
 * Emits the full list of shortcut apps from ManagerShortcut.items, scheduled through BaseAction.
 */
package cat.bcn.onaparcarresidents.core.actions.apps;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;

import io.reactivex.Single;

import java.util.List;

public class GetApps extends BaseAction<List<ServiceApp>, BaseParams> {
    private final ManagerShortcut repository;

    public GetApps(ManagerShortcut repository) {
        this.repository = repository;
    }

    @Override
    protected Single<List<ServiceApp>> createAction(BaseParams params) {
        // params is never read, so BaseParams.empty(), which returns null, works as well as the
        // nested Params.
        return repository.items();
    }

    /**
     * Empty marker type that carries no data.
     */
    public static final class Params extends BaseParams {
    }
}
