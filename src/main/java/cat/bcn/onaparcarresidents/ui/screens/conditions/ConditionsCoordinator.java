/*
 * Drives the conditions screen by turning the screen type into a service type, fetching the
 * document through GetUseConditions and passing its URL to the view. The fetched UseConditions is
 * kept so that later accept calls can send its id through AcceptConditions or AcceptGDPR. Each
 * request first shows the view's progress dialog and hides it again in both the success and the
 * error callback, and errors go to createErrorMessage. onViewCreated must run before initialize or
 * any accept call, because they all dereference view, and onViewDestroy disposes the three
 * actions.
 */
package cat.bcn.onaparcarresidents.ui.screens.conditions;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.conditions.AcceptConditions;
import cat.bcn.onaparcarresidents.core.actions.conditions.AcceptGDPR;
import cat.bcn.onaparcarresidents.core.actions.conditions.GetUseConditions;
import cat.bcn.onaparcarresidents.core.entities.UseConditions;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForUseConditions;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

/**
 * Class coordinator (not hide) to communicate all actions from view and, interact with domain layer
 */
class ConditionsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    // Actions
    private final GetUseConditions getUseConditions;
    private final AcceptConditions acceptConditions;
    private final AcceptGDPR acceptGDPR;
    // Temp objects
    private UseConditions useConditions;

    /**
     * Constructor
     *
     * @param session           Session
     * @param errorManager      Error manager
     * @param getUseConditions  Get use conditions action
     * @param acceptConditions  Accept conditions action
     * @param acceptGDPR        Accept gdpr action
     */
    ConditionsCoordinator(ManagerSession session, BaseError errorManager, GetUseConditions getUseConditions,
                          AcceptConditions acceptConditions, AcceptGDPR acceptGDPR) {
        // The session and error manager are handed to the base coordinator, and the three actions
        // are kept for the lifetime of this coordinator.
        super(errorManager, session);
        this.getUseConditions = getUseConditions;
        this.acceptConditions = acceptConditions;
        this.acceptGDPR = acceptGDPR;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        // Stores the view that every later call and callback uses, so this must happen before
        // initialize.
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // Disposes each action before dropping the view reference, so that all three are released
        // when the screen goes away.
        getUseConditions.dispose();
        acceptConditions.dispose();
        acceptGDPR.dispose();
        view = null;
    }

    @Override
    public void initialize(int type, String language) {
        // The dialog is shown before the request and hidden in both onSuccess and onError, so
        // every outcome removes it.
        view.showProgressDialog();

        ServiceForUseConditions.Type serviceType;
        // TYPE_CONDITIONS (100) maps to USE_CONDITIONS and TYPE_GDPR (200) maps to DATA_POLICY;
        // any other value leaves serviceType null, and that null is still passed to Params.create.
        switch (type) {
            case ConditionsScreen.Params.TYPE_CONDITIONS:
                serviceType = ServiceForUseConditions.Type.USE_CONDITIONS;
                break;
            case ConditionsScreen.Params.TYPE_GDPR:
                serviceType = ServiceForUseConditions.Type.DATA_POLICY;
                break;
            default:
                serviceType = null;
        }

        GetUseConditions.Params params = GetUseConditions.Params.create(serviceType, language);
        getUseConditions.execute(params, new CallbacksForAction<UseConditions>() {

            @Override
            public void onSuccess(UseConditions useConditions) {
                // Caches the result, because acceptGDPR, acceptConditions and getUseConditions all
                // read its id, and until this runs both accept methods return early.
                ConditionsCoordinator.this.useConditions = useConditions;
                view.hideProgressDialog();
                // loadURL is also what enables the accept button on the screen, so the button only
                // becomes usable after the result is cached.
                view.loadURL(useConditions.getUrl());
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }

    @Override
    public void acceptGDPR() {
        // Does nothing until initialize has stored a result, so a press before the fetch completes
        // sends no request.
        if (useConditions == null) {
            return;
        }

        // The id of the fetched document is what gets accepted; acceptConditions reads the same
        // field.
        int idGDPR = useConditions.getId();

        view.showProgressDialog();

        AcceptGDPR.Params params = AcceptGDPR.Params.create(idGDPR);
        acceptGDPR.execute(params, new CallbacksForTask() {

            @Override
            public void onComplete() {
                view.hideProgressDialog();
                // The screen closes only once the task completes; on error it stays open with the
                // error message shown.
                view.closeScreen();
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }

    @Override
    public void acceptConditions() {
        // Same guard as acceptGDPR: no request is made before the conditions have been loaded.
        if (useConditions == null) {
            return;
        }

        int idConditions = useConditions.getId();

        view.showProgressDialog();

        AcceptConditions.Params params = AcceptConditions.Params.create(idConditions);
        acceptConditions.execute(params, new CallbacksForTask() {

            @Override
            public void onComplete() {
                view.hideProgressDialog();
                // Closing happens only on completion, which mirrors the GDPR path.
                view.closeScreen();
            }

            @Override
            public void onError(Throwable error) {
                view.hideProgressDialog();
                createErrorMessage(error);
            }
        });
    }

    @Override
    public int getUseConditions() {
        // Returns the id of the cached document. Callers must wait until onSuccess has stored
        // useConditions, which the screen ensures by enabling its accept button only in loadURL.
        return useConditions.getId();
    }
}
