/*
 * Creates a support entry on the RESIDENTS API with the session's platform and mobile values, and
 * returns the number the server assigns to it as a string.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForSupport;
import cat.bcn.onaparcarresidents.data.entities.request.RequestSupport;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

public class WorkerForSupport implements ServiceForSupport {

    private final ManagerSession sessionManager;

    public WorkerForSupport(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Single<String> makeSupportEntry(int type, String message, String versionOS, String versionApp) {
        // createWithLongerTimeout is used here, while every other worker in this package builds
        // its client with ApiManager.create.
        ApiService.UserResidents residents = ApiManager.createWithLongerTimeout(ApiManager.RESIDENTS)
            .api().create(ApiService.UserResidents.class);
        String platform = sessionManager.platform();
        String mobile = sessionManager.mobile();
        RequestSupport requestSupport = new RequestSupport(type, message);
        // The platform label is fixed to "Android"; the OS and app versions come from the caller.
        requestSupport.setPlatform("Android");
        requestSupport.setVersionOS(versionOS);
        requestSupport.setVersionApp(versionApp);
        return residents
            .supportEntry(platform, mobile, requestSupport)
            .map(responseSupportRequestCRM -> {
                // A reply without crmObj yields an empty string rather than an error, so callers
                // must read "" as no number. Otherwise + "" converts the number, e.g. 1234 becomes
                // "1234".
                if (responseSupportRequestCRM.getCrmObj() != null) {
                    return responseSupportRequestCRM.getCrmObj().getTicketnumber() + "";
                }
                return "";
            });
    }
}
