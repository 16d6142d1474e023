package cat.bcn.onaparcarresidents.core.services;

import io.reactivex.Completable;

/**
 * Platform login takes the user's email and password and the ids of accepted conditions; Residents
 * login takes no arguments.
 */
public interface ServiceForSignIn
{
    interface Platform
    {
        Completable makeLogin(String client, String password, Integer conditionsId, Integer modalGdprId, Integer modalGdprTypeId);
    }

    interface Residents
    {
        Completable makeLogin();
    }
}
