/*
 * Sets a boolean state on one shortcut app as a completion-only task. Params carries the app id
 * and state, createAction forwards both to ManagerShortcut.mark, and BaseTask schedules the
 * Completable that mark returns.
 */
package cat.bcn.onaparcarresidents.core.actions.apps;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.BaseTask;
import cat.bcn.onaparcarresidents.core.repository.ManagerShortcut;

import io.reactivex.Completable;

public class MarkApp extends BaseTask<MarkApp.Params> {
    private final ManagerShortcut repository;

    public MarkApp(ManagerShortcut repository) {
        this.repository = repository;
    }

    @Override
    protected Completable createAction(Params params) {
        // Both fields are primitives, so only a null params can fail here. For example, create(3,
        // true) leads to mark(3, true).
        return repository.mark(params.id, params.state);
    }

    public static final class Params extends BaseParams {
        private final int id;
        private final boolean state;

        private Params(int id, boolean state) {
            this.id = id;
            this.state = state;
        }

        public static Params create(int id, boolean state) {
            return new Params(id, state);
        }
    }
}
