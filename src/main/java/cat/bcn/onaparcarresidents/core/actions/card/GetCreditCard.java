/*
 * Retrieves a CreditCard from ServiceForCard.getCreditCard, run on the io scheduler with the
 * result on the main thread.
 */
package cat.bcn.onaparcarresidents.core.actions.card;

import cat.bcn.onaparcarresidents.core.actions.BaseAction;
import cat.bcn.onaparcarresidents.core.actions.BaseParams;
import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.services.ServiceForCard;

import io.reactivex.Single;

public class GetCreditCard extends BaseAction<CreditCard, BaseParams> {
    private final ServiceForCard service;

    public GetCreditCard(ServiceForCard service) {
        this.service = service;
    }

    @Override
    protected Single<CreditCard> createAction(BaseParams params) {
        // No input is needed and params is never read, so null from BaseParams.empty() is
        // accepted.
        return service.getCreditCard();
    }

    /**
     * Empty marker type with no fields.
     */
    public static final class Params extends BaseParams {
    }
}
