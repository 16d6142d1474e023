/*
 * Groups two profile-update contracts: Platform sends a server URI, mobile code, mobile, document
 * and GDPR id; Residents sends only an avatar URL.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;

import io.reactivex.Completable;

public interface ServiceForProfile
{
    interface Platform
    {
        Completable update(String localServerURI, String mobileCode, Mobile mobile, Document document, int idAuxGdpr);
    }

    interface Residents
    {
        Completable update(String avatarURL);
    }
}
