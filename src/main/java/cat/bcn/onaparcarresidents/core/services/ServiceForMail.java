/*
 * Sends an activation mail for an email address, reporting only completion or failure.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

public interface ServiceForMail
{
    Completable sendActivationMail(String email, String activation);
}
