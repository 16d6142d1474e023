/*
 * Submits a support entry by category, local code, description and email, emitting a string
 * result.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Single;

public interface ServiceForSupport
{
    Single<String> makeSupportEntry(int categoryID, String localCode, String queryDescription, String email);
}
