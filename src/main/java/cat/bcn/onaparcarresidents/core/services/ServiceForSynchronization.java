/*
 * Runs one synchronization round asynchronously and emits the resulting Update entity.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Update;

import io.reactivex.Single;

public interface ServiceForSynchronization
{
    Single<Update> makeSynchronization();
}
