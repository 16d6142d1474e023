/*
 * Replaces the old password with a new one asynchronously, reporting completion or error.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

public interface ServiceForPasswordUpdate
{
    Completable updatePassword(String oldPassword, String newPassword);
}
