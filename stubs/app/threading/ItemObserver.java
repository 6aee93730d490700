// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Receives one subscription's events: onStart first, then items, then onError and/or onComplete.
 */
public interface ItemObserver<T> {
    void onStart();

    void onItem(T item);

    void onError(Throwable error);

    void onComplete();
}
