// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * One subscriber's link to a publisher: the publisher's sink on one side, the observer on the
 * other. After cancel the observer hears nothing more.
 */
public abstract class Subscription<T> implements Cancelable, ItemSink<T> {
    public final ItemObserver<T> observer;
    /** Set once onStart has been scheduled. */
    public boolean started;
    public volatile boolean canceled;

    public Subscription(ItemObserver<T> observer) {
        this.observer = observer;
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
