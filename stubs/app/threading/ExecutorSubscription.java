// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Passes each event to the observer on observeExecutor (the fallback executor when that is null),
 * in the order the source sent them, unless the subscription was canceled by then.
 */
public class ExecutorSubscription<T> extends Subscription<T> {
    public final TaskExecutor observeExecutor;
    public final TaskExecutor fallbackExecutor;

    public ExecutorSubscription(ItemObserver<T> observer, TaskExecutor observeExecutor, TaskExecutor fallbackExecutor) {
        super(observer);
        this.observeExecutor = observeExecutor;
        this.fallbackExecutor = fallbackExecutor;
    }

    private void deliver(Runnable event) {
        (observeExecutor != null ? observeExecutor : fallbackExecutor).execute(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    event.run();
                }
            }
        });
    }

    @Override
    public void emit(final T item) {
        deliver(new Runnable() {
            @Override
            public void run() {
                observer.onItem(item);
            }
        });
    }

    @Override
    public void fail(final Throwable error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                observer.onError(error);
            }
        });
    }

    @Override
    public void complete() {
        deliver(new Runnable() {
            @Override
            public void run() {
                observer.onComplete();
            }
        });
    }
}
