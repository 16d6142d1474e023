/*
 * Asynchronously fetches one CreditCard core entity.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.CreditCard;

import io.reactivex.Single;

public interface ServiceForCard
{
    Single<CreditCard> getCreditCard();
}
