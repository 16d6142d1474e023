/*
 * Checks a complaint code typed in the view and, if it is valid, runs GetComplaint. It then passes
 * the returned plate and amount back to the view so the view can open payment. The view reference
 * is set in onViewCreated and cleared in onViewDestroy, which also disposes the action.
 */
package cat.bcn.onaparcarresidents.ui.screens.home.complaints;

import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.anullation.GetComplaint;
import cat.bcn.onaparcarresidents.core.entities.Complaint;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionInvalidCode;

class CompaintsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetComplaint getComplaint;

    CompaintsCoordinator(ManagerSession manager, BaseError error, GetComplaint getComplaint) {
        super(error, manager);
        this.getComplaint = getComplaint;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        getComplaint.dispose();
        view = null;
    }

    @Override
    public void getComplaintInfo(String code) {

        // Validation runs before the view check, so a null or empty code is reported through
        // createErrorMessage as ExceptionEmptyFields and never reaches the length test.
        if (code == null || code.isEmpty()) {
            createErrorMessage(new ExceptionEmptyFields());
            return;
        }
        // Only codes of exactly eight characters pass; "1234567" and "123456789" are both reported
        // as ExceptionInvalidCode.
        if (code.length() != 8) {
            createErrorMessage(new ExceptionInvalidCode());
            return;
        }

        checkComplaint(code);
    }

    private void checkComplaint(String code) {

        // With no attached view there is no dialog to show, so the request is not started.
        if (view == null)
            return;

        view.showProgressDialog();

        GetComplaint.Params params = GetComplaint.Params.create(code);
        getComplaint.execute(params, new CallbacksForAction<Complaint>() {
            @Override
            public void onSuccess(Complaint complaint) {
                // Both callbacks hide the dialog first; on success the plate and amount from the
                // complaint go to openPayment.
                view.hideProgressDialog();
                view.openPayment(complaint.getPlate(), complaint.getAmount());
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }
}
