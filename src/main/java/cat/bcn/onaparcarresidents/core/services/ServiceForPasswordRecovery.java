/*
 * Requests password recovery from a username and document, reporting completion or error.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

public interface ServiceForPasswordRecovery
{
    Completable recoverPassword(String username, String document);
}
