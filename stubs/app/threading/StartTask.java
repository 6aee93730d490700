// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Tells an observer that its subscription has started.
 */
public class StartTask implements Runnable {
    public final ItemObserver<?> observer;

    public StartTask(ItemObserver<?> observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.onStart();
    }
}
