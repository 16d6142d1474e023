/*
 * Asynchronously returns a string for a coordinate pair plus name and code arguments.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Single;

public interface ServiceForAddress
{
    Single<String> getAddress(double latitude, double longitude, String name, String code);
}
