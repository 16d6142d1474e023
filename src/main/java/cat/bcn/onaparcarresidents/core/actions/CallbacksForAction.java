/*
 * Single-result observer whose success and error handlers do nothing, so a caller overrides only
 * the one it needs.
 */
package cat.bcn.onaparcarresidents.core.actions;

import io.reactivex.observers.DisposableSingleObserver;

public class CallbacksForAction<T> extends DisposableSingleObserver<T> {

    @Override
    public void onSuccess(T result) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
