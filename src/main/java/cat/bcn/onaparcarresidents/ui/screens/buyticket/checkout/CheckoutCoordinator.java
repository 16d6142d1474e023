/*
 * Loads the user's stored credit card for the checkout screen and tells the view which of three
 * states to show: the card, no card, or a retry prompt. onViewCreated sets the view and
 * onViewDestroy disposes the GetCreditCard action and clears it, so getCreditCard only does work
 * between those two calls.
 */
package cat.bcn.onaparcarresidents.ui.screens.buyticket.checkout;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;

import java.util.NoSuchElementException;

class CheckoutCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator {

    private final GetCreditCard getCreditCard;

    CheckoutCoordinator(ManagerSession managerSession, BaseError baseError, GetCreditCard getCreditCard) {
        super(baseError, managerSession);
        this.getCreditCard = getCreditCard;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        getCreditCard.dispose();
        this.view = null;
    }

    @Override
    public void getCreditCard() {

        // With no view attached, nothing is requested and no progress dialog is asked for.
        if (view == null) {
            return;
        }

        view.showProgressDialog();
        BaseParams params = GetCreditCard.Params.empty();
        getCreditCard.execute(params, new CallbacksForAction<CreditCard>() {
            @Override
            public void onSuccess(CreditCard creditCard) {
                view.hideProgressDialog();
                view.showCreditCard(creditCard.getDate(), creditCard.getPan(), creditCard.getState());
            }

            @Override
            public void onError(Throwable e) {
                view.hideProgressDialog();

                // A NoSuchElementException is read as the user having no card and leads to the
                // add-card layout instead of an error; any other failure shows the retry layout
                // and passes the error to createErrorMessage.
                if (e instanceof NoSuchElementException) {
                    view.noCreditCard();
                } else {
                    view.retryLoad();
                    createErrorMessage(e);
                }
            }
        });
    }
}
