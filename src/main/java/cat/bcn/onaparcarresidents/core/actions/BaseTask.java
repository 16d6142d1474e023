/*
 * Base for use cases that only signal completion or failure. A subclass supplies a Completable
 * through createAction, and execute subscribes it on the io scheduler and reports to the observer
 * on the Android main thread. Every subscription made by this instance goes into one
 * CompositeDisposable.
 */
package cat.bcn.onaparcarresidents.core.actions;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseTask<Params extends BaseParams> {

    private final CompositeDisposable disposables;

    protected BaseTask() {
        disposables = new CompositeDisposable();
    }

    public void execute(Params params, DisposableCompletableObserver callbacks) {
        final Scheduler mSubscriber = Schedulers.io();
        final Scheduler mObserver = AndroidSchedulers.mainThread();
        final Completable observable = this.createAction(params).subscribeOn(mSubscriber).observeOn
                (mObserver);
        // The callbacks object returned by subscribeWith is added, so dispose later cancels that
        // exact observer.
        disposables.add(observable.subscribeWith(callbacks));
    }

    public void dispose() {
        // Cancels all pending executions together; executions started after this are disposed as
        // soon as they are added.
        if (!disposables.isDisposed()) disposables.dispose();
    }

    protected abstract Completable createAction(Params params);
}
