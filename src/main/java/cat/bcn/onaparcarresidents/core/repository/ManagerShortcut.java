/*
 * Asynchronous access to shortcuts: list all, fetch one by id, list the marked ones, toggle a mark
 * by id, and clear.
 */
package cat.bcn.onaparcarresidents.core.repository;

import cat.bcn.onaparcarresidents.core.entities.ServiceApp;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface ManagerShortcut
{
    Single<List<ServiceApp>> items();
    Single<ServiceApp> item(int id);
    Single<List<ServiceApp>> selecteds();

    Completable mark(int id, boolean marked);
    void clear();
}
