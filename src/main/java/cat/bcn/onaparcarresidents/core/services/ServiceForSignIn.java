package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

/**
 * Platform login needs a server URI and identifiers; Residents login takes no arguments.
 */
public interface ServiceForSignIn
{
    interface Platform
    {
        Completable makeLogin(String localServerURI, String registereIdentifier, Integer countryCode, Integer languageId, Integer appUserId);
    }

    interface Residents
    {
        Completable makeLogin();
    }
}
