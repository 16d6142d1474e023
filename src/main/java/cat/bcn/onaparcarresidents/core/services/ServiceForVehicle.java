/*
 * Vehicle management calls: create, delete, favorite toggle, full update and position report, each
 * addressing the vehicle by id except create.
 */
package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

public interface ServiceForVehicle
{
    Completable create(String localCode, String displayName, String plate);
    Completable delete(int id);
    Completable favorite(int id, boolean favorite);
    Completable update(int id, String localCode, String displayName, boolean favorite);
    Completable position(int id, double latitude, double longitude);
}
