/*
 * Fetches the user's credit card from the residents API with both session tokens and converts the
 * response with MapperForCreditCard.
 */
package cat.bcn.onaparcarresidents.data.workers;

import cat.bcn.onaparcarresidents.core.entities.CreditCard;
import cat.bcn.onaparcarresidents.core.repository.ManagerSession;
import cat.bcn.onaparcarresidents.core.services.ServiceForCard;
import cat.bcn.onaparcarresidents.data.entities.mapper.MapperForCreditCard;
import cat.bcn.onaparcarresidents.data.network.ApiManager;
import cat.bcn.onaparcarresidents.data.network.ApiService;

import io.reactivex.Single;

/**
 * This class is a worker which implements some of the available services
 */
public class WorkerForCreditCard implements ServiceForCard {
    private final ManagerSession sessionManager;

    public WorkerForCreditCard(ManagerSession sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Single<CreditCard> getCreditCard() {
        // A new client and service proxy are built on each call; no client state is kept between
        // calls.
        ApiService.UserResidents api = ApiManager.create(ApiManager.RESIDENTS).api().create(ApiService.UserResidents.class);

        String token = sessionManager.platform();
        String tokenMobile  = sessionManager.mobile();

        // applyItem supplies the mapping function that turns the response into a CreditCard
        // entity.
        return api.getCreditCard(token, tokenMobile).map(new MapperForCreditCard().applyItem());
    }
}
