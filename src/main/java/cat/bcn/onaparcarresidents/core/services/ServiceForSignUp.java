/*
 * Two registration contracts chosen by nested interface: Platform registers a full User with
 * mobile, document and country, language and customer-via ids; Residents registers with just
 * email, phone number and postal code.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Document;
import cat.bcn.onaparcarresidents.core.entities.Mobile;
import cat.bcn.onaparcarresidents.core.entities.User;

import io.reactivex.Completable;

public interface ServiceForSignUp
{
    interface Platform
    {
        Completable makeRegister(User user, Mobile mobile, Document document, int idCountry, int idLanguage, int idAuxCustomerVia);
    }

    interface Residents
    {
        Completable makeRegister(String email, String phonenumber, String postalCode);
    }
}
