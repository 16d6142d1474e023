/*
 * Fetches a conditions document of a chosen Type in a language, and records acceptance of
 * conditions or of a GDPR choice.
 */
package cat.bcn.onaparcarresidents.core.services;

import cat.bcn.onaparcarresidents.core.entities.UseConditions;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ServiceForUseConditions
{
    Single<UseConditions> getConditions(Type from, String language);

    Completable acceptConditions(int countryId);
    Completable acceptGDPR(int idAuxGdprType, Integer idAuxGdpr);

    /**
     * Selects which document getConditions fetches.
     */
    enum Type
    {
        USE_CONDITIONS,
        DATA_POLICY
    }
}
