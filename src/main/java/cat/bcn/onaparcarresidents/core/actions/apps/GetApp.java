/*
 * Fetches one shortcut app by its integer id from ManagerShortcut.item. BaseAction runs the lookup
 * on the io scheduler and delivers the ServiceApp on the main thread.
 */
package cat.bcn.onaparcarresidents.core.actions.apps;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;

import io.reactivex.Single;

public class GetApp extends BaseAction<ServiceApp, GetApp.Params> {
    private final ManagerShortcut repository;

    public GetApp(ManagerShortcut repository) {
        this.repository = repository;
    }

    @Override
    protected Single<ServiceApp> createAction(Params params) {
        // params must be non-null; the id goes to the repository unchecked, so any range rule is
        // left to ManagerShortcut.
        return repository.item(params.id);
    }

    public static final class Params extends BaseParams {
        private final int id;

        private Params(int id) {
            this.id = id;
        }

        public static Params create(int id) {
            return new Params(id);
        }
    }
}
