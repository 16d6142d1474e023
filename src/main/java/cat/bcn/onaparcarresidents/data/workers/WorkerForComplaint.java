/*
 * Checks and pays complaints on the residents API, sending the platform and mobile tokens taken
 * from the session on each call. check maps the server reply to a Complaint that keeps only the
 * plate and the amount.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.Complaint;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForComplaint;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * This class is used to check and pay complaints
 */
public class WorkerForComplaint implements ServiceForComplaint {
    private final ManagerSession sessionManager;

    public WorkerForComplaint(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Completable pay(String complaintId) {
        // toCompletable discards the response body: the Completable only completes on success or
        // errors on failure.
        return ApiManager.create(ApiManager.RESIDENTS)
                .api().create(ApiService.Anullation.class)
                .payComplaint(sessionManager.platform(), sessionManager.mobile(), complaintId).toCompletable();
    }

    @Override
    public Single<Complaint> check(String complaintId) {
        // Every field of the response except plate and amount is dropped in the mapping.
        return ApiManager.create(ApiManager.RESIDENTS)
                .api().create(ApiService.Anullation.class)
                .getComplaint(sessionManager.platform(), sessionManager.mobile(), complaintId)
                .map(c -> new Complaint(c.getPlate(), c.getAmount()));
    }
}
