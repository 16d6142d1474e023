/*
 * Looks up a Complaint by code and pays by identifier; both calls are asynchronous, payment
 * reporting only completion or error.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.Complaint;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ServiceForComplaint
{
    Single<Complaint> check(String code);
    Completable pay(String identifier);
}
