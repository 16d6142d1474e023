/*
 * Completion observer with empty onComplete and onError, letting a caller override just the
 * handler it needs.
 */
package cat.bcn.onaparcarresidents.core.actions;

import io.reactivex.observers.DisposableCompletableObserver;

public class CallbacksForTask extends DisposableCompletableObserver {
    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
