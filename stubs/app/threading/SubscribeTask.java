// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Runs a publisher's work, handing its results to the subscription.
 */
public class SubscribeTask<T> implements Runnable {
    public final Publisher<T> publisher;
    public final Subscription<T> subscription;

    public SubscribeTask(Publisher<T> publisher, Subscription<T> subscription) {
        this.publisher = publisher;
        this.subscription = subscription;
    }

    @Override
    public void run() {
        if (!subscription.canceled) {
            publisher.subscribe(subscription);
        }
    }
}
