/*
 * Asynchronously fetches the list of Procedure core entities in a single emission.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Procedure;

import io.reactivex.Single;

import java.util.List;

public interface ServiceForProcedures
{
    Single<List<Procedure>> getProcedures();
}
