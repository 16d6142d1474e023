/*
 * Loads the use-conditions or data-policy text from the GENERAL API and records the user's
 * acceptance of either. getConditions picks one text and one id from a single response according
 * to the requested type and language. acceptGDPR and acceptConditions send an id back with the
 * session's platform value.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.UseConditions;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForUseConditions;
import cat.bcn.onaparcarresidents.data.entities.request.RequestAcceptConditions;
import cat.bcn.onaparcarresidents.data.entities.request.RequestAcceptGDPR;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;
import io.reactivex.Single;

public class WorkerForUseConditions implements ServiceForUseConditions {

    private final ManagerSession managerSession;

    public WorkerForUseConditions(ManagerSession managerSession) {
        this.managerSession = managerSession;
    }

    @Override
    public Single<UseConditions> getConditions(Type type, String language) {
        return ApiManager.create(ApiManager.GENERAL)
            .api()
            .create(ApiService.Other.class)
            .getUseConditions()
            .map(responseConditions -> {
                // Starts empty, so any language other than "es" or "ca" yields an empty text while
                // the id is still filled in. For example, DATA_POLICY with "en" gives the GDPR id
                // and "".
                String conditionsAsString = "";
                // A switch on a String throws NullPointerException when language is null, which
                // makes the Single fail.
                switch (language) {
                    case "es":
                        if (type == Type.DATA_POLICY) conditionsAsString = responseConditions.getDataPolicyES();
                        else if (type == Type.USE_CONDITIONS) conditionsAsString = responseConditions.getUseConditionsES();
                        break;
                    case "ca":
                        if (type == Type.DATA_POLICY) conditionsAsString = responseConditions.getDataPolicyCA();
                        else if (type == Type.USE_CONDITIONS) conditionsAsString = responseConditions.getUseConditionsCA();
                        break;
                }
                // The id depends on the type alone: DATA_POLICY takes the GDPR id and
                // USE_CONDITIONS takes the use-conditions id. Any other type value, including
                // null, gets id 0.
                if (type == Type.DATA_POLICY) {
                    return new UseConditions(responseConditions.getGDPRId(), conditionsAsString);
                } else if (type == Type.USE_CONDITIONS) {
                    return new UseConditions(responseConditions.getUseConditionsId(), conditionsAsString);
                } else {
                    return new UseConditions(0, conditionsAsString);
                }
            });
    }

    @Override
    public Completable acceptGDPR(int id, Integer gdprApp) {
        RequestAcceptGDPR requestAcceptGDPR = new RequestAcceptGDPR(id);
        // The type is set only when given, so a null gdprApp leaves the request's own default and
        // is never unboxed.
        if (gdprApp != null) requestAcceptGDPR.setType(gdprApp);
        return ApiManager.create(ApiManager.GENERAL)
            .api()
            .create(ApiService.Other.class)
            .acceptGDPR(managerSession.platform(), requestAcceptGDPR)
            .toCompletable();
    }

    @Override
    public Completable acceptConditions(int id) {
        // Unlike acceptGDPR, this request carries only the id and no type.
        RequestAcceptConditions requestAcceptConditions = new RequestAcceptConditions(id);
        return ApiManager.create(ApiManager.GENERAL)
            .api()
            .create(ApiService.Other.class)
            .acceptConditions(managerSession.platform(), requestAcceptConditions)
            .toCompletable();
    }
}
