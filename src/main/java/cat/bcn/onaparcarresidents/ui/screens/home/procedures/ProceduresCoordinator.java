/*
 * Loads procedures through a single action, maps them to UI requests and drives the view's
 * loading, list and empty states. initialize needs an attached view: it returns silently before
 * onViewCreated or after onViewDestroy, which also disposes the action.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.procedures;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.procedure.LoadProcedures;
import cat.bcn.onaparcarresidents.core.entities.Procedure;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.Request;
import cat.bcn.onaparcarresidents.ui.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForRequest;

import java.util.List;

class ProceduresCoordinator
        extends MainCoordinator<Contract.View>
        implements Contract.Coordinator {

    private final LoadProcedures loadProcedures;

    ProceduresCoordinator(ManagerSession managerSession, BaseError errorMessage, LoadProcedures loadProcedures) {
        super(errorMessage, managerSession);
        this.loadProcedures = loadProcedures;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        loadProcedures.dispose();
        view = null;
    }

    @Override
    public void initialize() {

        // Progress is shown before the request, and both result paths hide it again before doing
        // anything else.
        if (view == null) return;
        view.showProgressDialog();

        final BaseParams params = LoadProcedures.Params.empty();
        loadProcedures.execute(params, new CallbacksForAction<List<Procedure>>() {
            @Override
            public void onSuccess(List<Procedure> procedures) {
                view.hideProgressDialog();
                // An empty result shows the empty state instead of an empty list: zero procedures
                // calls noItems and never updateList.
                if (procedures.size() > 0) {
                    createList(procedures);
                } else {
                    view.noItems();
                }
            }

            @Override
            public void onError(Throwable exception) {
                view.hideProgressDialog();
                // Errors go to the inherited error handling once the spinner is hidden.
                createErrorMessage(exception);
            }
        });

    }

    private void createList(List<Procedure> list) {

        // The whole list is converted in one pass and delivered in a single updateList call,
        // unlike the per-item calls of the map screen.
        final BaseMapper<Procedure, Request> mapper = new MapperForRequest();
        final List<Request> result = mapper.transform(list);

        view.updateList(result);

    }

}
