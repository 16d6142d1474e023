/*
 * Single asynchronous unregister call that signals only completion or error.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

public interface ServiceForDelete
{
    Completable unregister();
}
