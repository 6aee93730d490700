// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Something that emits items to a sink. subscribeExecutor is where the work runs; observeExecutor
 * is where the subscriber hears of it.
 */
public abstract class Publisher<T> {
    public TaskExecutor subscribeExecutor;
    public TaskExecutor observeExecutor;

    public abstract void subscribe(ItemSink<T> sink);
}
