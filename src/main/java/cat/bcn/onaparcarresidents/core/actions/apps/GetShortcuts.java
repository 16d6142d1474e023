/*
 * Emits the list ManagerShortcut.selecteds returns, scheduled through BaseAction.
 */
package cat.bcn.onaparcarresidents.core.actions.apps;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;

import io.reactivex.Single;

import java.util.List;

public class GetShortcuts extends BaseAction<List<ServiceApp>, BaseParams> {
    private final ManagerShortcut repository;

    public GetShortcuts(ManagerShortcut repository) {
        this.repository = repository;
    }

    @Override
    protected Single<List<ServiceApp>> createAction(BaseParams params) {
        // params is ignored here, so null from BaseParams.empty() is accepted.
        return repository.selecteds();
    }

    /**
     * Empty marker type; nothing reads it.
     */
    public static final class Params extends BaseParams {
    }
}
