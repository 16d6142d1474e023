/*
 * Base for use cases that produce one value. A subclass supplies createAction, and execute
 * subscribes that Single on the io scheduler and delivers its value or error to the given observer
 * on the Android main thread. Each subscription is kept in one CompositeDisposable shared by every
 * execute call on the same instance.
 */
package cat.bcn.onaparcarresidents.core.actions;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseAction<T, Params extends BaseParams> {

    private final CompositeDisposable disposables;

    protected BaseAction() {
        disposables = new CompositeDisposable();
    }

    public void execute(Params params, final DisposableSingleObserver<T> callbacks) {
        final Scheduler mSubscriber = Schedulers.io();
        final Scheduler mObserver = AndroidSchedulers.mainThread();
        final Single<T> observable = this.createAction(params).subscribeOn(mSubscriber).observeOn
                (mObserver);
        // subscribeWith returns the observer itself, so the caller's callbacks object is what gets
        // tracked and later disposed.
        disposables.add(observable.subscribeWith(callbacks));
    }

    public void dispose() {
        // Disposing cancels every pending execution at once; a disposed CompositeDisposable
        // disposes anything added later, so an instance cannot run again after this.
        if (!disposables.isDisposed()) disposables.dispose();
    }

    protected abstract Single<T> createAction(Params params);
}
