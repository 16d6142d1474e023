/*
 * Sits between the payment screen and two actions: it loads the saved credit card and pays a
 * complaint, then turns each result into view calls. The view field is set in onViewCreated and
 * cleared in onViewDestroy. Every callback checks the view for null first, so results that arrive
 * after the screen is gone are dropped. Failures other than a missing card are handed to
 * createErrorMessage from MainCoordinator.
 */
package cat.bcn.onaparcarresidents.ui.screens.procedures;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.anullation.PayComplaint;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.NoSuchElementException;

class PayProcedureCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final PayComplaint payComplaint;
    private final GetCreditCard getCreditCard;

    PayProcedureCoordinator (
            ManagerSession managerSession,
            BaseError baseError,
            PayComplaint payComplaint,
            GetCreditCard getCreditCard
    ) {
        super(baseError, managerSession);
        this.payComplaint = payComplaint;
        this.getCreditCard = getCreditCard;
    }

    @Override
    public void onViewCreated (Contract.View screen) {
        view = screen;
    }

    @Override
    public void onViewDestroy () {
        view = null;
    }

    @Override
    public void getCreditCard () {
        // The card lookup needs no input, so empty params are passed.
        BaseParams params = GetCreditCard.Params.empty();
        getCreditCard.execute(params, new CallbacksForAction<CreditCard>() {
            @Override
            public void onSuccess (CreditCard creditCard) {
                if (view == null) return;
                view.showCreditCard(creditCard.getDate(), creditCard.getPan(), creditCard.getState());
            }

            @Override
            public void onError (Throwable error) {
                if (view == null) return;
                // A NoSuchElementException means no card is stored, and the view shows an add-card
                // prompt instead of an error. Any other failure shows the retry panel and also
                // reports the error message.
                if (error instanceof NoSuchElementException) {
                    view.noCreditCard();
                }
                else {
                    view.retryLoad();
                    createErrorMessage(error);
                }
            }
        });
    }

    @Override
    public void payComplaint (String code) {
        // The method returns before starting the action when no view is attached, so a payment
        // never begins without a screen to report back to.
        if (view == null) return;
        // The dialog opened here is dismissed on both the complete path and the error path, unless
        // the view was detached in the meantime.
        view.showProgressDialog();
        PayComplaint.Params params = PayComplaint.Params.create(code);
        payComplaint.execute(params, new CallbacksForTask() {

            @Override
            public void onComplete () {
                if (view == null) return;
                view.hideProgressDialog();
                view.paid();
            }

            @Override
            public void onError (Throwable e) {
                if (view == null) return;
                view.hideProgressDialog();
                createErrorMessage(e);
            }
        });
    }
}
