/*
 * Drives the apps screen by fetching the service apps, mapping them to display items and telling
 * the attached view what to show, and it saves a switch change for one app. The view is attached
 * in onViewCreated and cleared in onViewDestroy, which also disposes the fetch action. The success
 * callbacks and the progress handling check the view first, so results that arrive after it is
 * gone change nothing on screen. Errors from either action go to the inherited error handling.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.links;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.apps.GetApps;
import cat.bcn.onaparcarresidents.core.actions.apps.MarkApp;
import cat.bcn.onaparcarresidents.core.entities.ServiceApp;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.entities.App;
import cat.bcn.onaparcarresidents.ui.entities.mapper.BaseMapper;
import cat.bcn.onaparcarresidents.ui.entities.mapper.MapperForApp;

import java.util.List;

class AppsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetApps getApps;
    private final MarkApp markApp;

    AppsCoordinator(ManagerSession managerSession,
                    BaseError errorHandler,
                    GetApps getApps,
                    MarkApp markApp) {
        super(errorHandler, managerSession);

        this.getApps = getApps;
        this.markApp = markApp;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        getApps.dispose();
        view = null;
    }

    @Override
    public void loadApps() {
        // Without an attached view there is nothing to show, so no request is made.
        if (view == null) return;

        view.showProgressDialog();

        BaseParams baseParams = GetApps.Params.empty();
        getApps.execute(baseParams, new CallbacksForAction<List<ServiceApp>>() {
            @Override
            public void onSuccess(List<ServiceApp> data) {
                if (view != null) {
                    view.hideProgressDialog();

                    // An empty result shows the no-items label, while three fetched apps, for
                    // example, are mapped into three App rows and the list is shown.
                    if (data.size() > 0) {
                        createList(data);
                    } else {
                        view.noItems();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideProgressDialog();
                }
                createErrorMessage(e);
            }
        });
    }

    @Override
    public void appStateChanged(int id, boolean isChecked) {
        // The app id and its new checked state go to the action, and after it completes the view
        // is told that the apps changed.
        MarkApp.Params baseParams = MarkApp.Params.create(id, isChecked);
        markApp.execute(baseParams, new CallbacksForTask() {
            @Override
            public void onComplete() {
                if (AppsCoordinator.this.view != null) {
                    view.notifyAppChange();
                }
            }

            @Override
            public void onError(Throwable e) {
                createErrorMessage(e);
            }
        });
    }

    private void createList(List<ServiceApp> data) {
        BaseMapper<ServiceApp, App> baseMapper = new MapperForApp();

        view.updateList(baseMapper.transform(data));
        // The view is notified after each successful non-empty load as well as after a saved
        // switch change.
        view.notifyAppChange();
    }
}
