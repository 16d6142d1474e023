/*
 * Drives the residents settings screen. It receives user actions through Contract.Coordinator,
 * runs the matching injected action (profile update, account deletion or credit card fetch) and
 * reports results and failures back to the attached Contract.View. onViewCreated attaches the
 * view, and onViewDestroy disposes all three actions and detaches it. Failures go to the inherited
 * createErrorMessage, except that a NoSuchElementException from the card fetch is shown as no card
 * on file. Where a progress dialog is shown, it is hidden on both the success and the error path.
 */
package cat.bcn.onaparcarresidents.ui.screens.configuration.tabs.residents;

import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForAction;
import cat.bcn.onaparcarresidents.core.actions.CallbacksForTask;
import cat.bcn.onaparcarresidents.core.actions.card.GetCreditCard;
import cat.bcn.onaparcarresidents.core.actions.profile.UpdateProfileResidents;
import cat.bcn.onaparcarresidents.core.actions.register.DeleteAccount;
import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.ui.commons.BaseError;
import cat.bcn.onaparcarresidents.ui.commons.MainCoordinator;
import cat.bcn.onaparcarresidents.ui.exceptions.ExceptionEmptyFields;

import java.util.NoSuchElementException;

class SettingsResidentsCoordinator extends MainCoordinator<Contract.View> implements Contract.Coordinator{

    private final UpdateProfileResidents updateProfile;
    private final DeleteAccount deleteAccount;
    private final GetCreditCard getCreditCard;

    SettingsResidentsCoordinator(ManagerSession manager, BaseError error,
                                 UpdateProfileResidents updateProfile, DeleteAccount deleteAccount, GetCreditCard getCreditCard) {
        super(error, manager);
        this.updateProfile = updateProfile;
        this.deleteAccount = deleteAccount;
        this.getCreditCard = getCreditCard;
    }

    @Override
    public void onViewCreated(Contract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDestroy() {
        // The actions are disposed first and the view reference is cleared last; deleteAccount,
        // getCreditCardWithLoader and changeConfiguration return early while the view is null.
        updateProfile.dispose();
        deleteAccount.dispose();
        getCreditCard.dispose();
        view = null;
    }

    @Override
    public void checkInputs(String locale) {
        // An empty locale such as "" raises ExceptionEmptyFields and sends no request; a value
        // such as "ca" goes on to changeConfiguration.
        if (checkIfEmpty(locale)) {
            createErrorMessage(new ExceptionEmptyFields());
        } else {
            changeConfiguration(locale);
        }
    }

    @Override
    public void deleteAccount() {
        if (view == null) return;
        // The dialog is hidden on both outcomes: only completion navigates home, while an error
        // leaves the user on this screen with a message.
        view.showProgressDialog();
        BaseParams params = DeleteAccount.Params.empty();
        deleteAccount.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.goToHome();
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgressDialog();
                createErrorMessage(throwable);
            }
        });
    }

    @Override
    public void getCreditCard() {
        // Works like getCreditCardWithLoader, with the same result handling, but shows no progress
        // dialog.
        BaseParams params = GetCreditCard.Params.empty();
        getCreditCard.execute(params, new CallbacksForAction<CreditCard>() {
            @Override
            public void onSuccess(CreditCard myResponse) {
                view.showCreditCard(myResponse.getDate(), myResponse.getPan(), myResponse.getState());
            }

            @Override
            public void onError(Throwable throwable) {
                // A missing card arrives as NoSuchElementException and is shown as no card without
                // an error message; any other failure offers a retry and reports the error.
                if (throwable instanceof NoSuchElementException) {
                    view.noCreditCard();
                } else {
                    view.retryLoad();
                    createErrorMessage(throwable);
                }
            }
        });
    }

    @Override
    public void getCreditCardWithLoader() {
        if (view == null) return;
        view.showProgressDialog();
        BaseParams params = GetCreditCard.Params.empty();
        getCreditCard.execute(params, new CallbacksForAction<CreditCard>() {
            @Override
            public void onSuccess(CreditCard myResponse) {
                view.hideProgressDialog();
                view.showCreditCard(myResponse.getDate(), myResponse.getPan(), myResponse.getState());
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgressDialog();
                // As in getCreditCard, NoSuchElementException means the user has no card.
                if (throwable instanceof NoSuchElementException) {
                    view.noCreditCard();
                } else {
                    view.retryLoad();
                    createErrorMessage(throwable);
                }
            }
        });
    }

    /**
     * locale is final so the callback can pass the same value to updatedProfile once the update
     * completes.
     */
    private void changeConfiguration(final String locale) {
        if (view == null) return;
        view.showProgressDialog();
        UpdateProfileResidents.Params params = UpdateProfileResidents.Params.create(locale);
        updateProfile.execute(params, new CallbacksForTask() {
            @Override
            public void onComplete() {
                view.hideProgressDialog();
                view.updatedProfile(locale);
            }

            @Override
            public void onError(Throwable throwable) {
                view.hideProgressDialog();
                createErrorMessage(throwable);
            }
        });
    }

    /**
     * Returns true as soon as any text is empty. With no arguments it returns false, and a null
     * element throws NullPointerException from isEmpty.
     */
    private boolean checkIfEmpty(String ... texts) {
        for (String text : texts) {
            if (text.isEmpty()) return true;
        }
        return false;
    }
}
