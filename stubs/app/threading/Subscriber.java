// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * The observer an app class extends to receive a publisher's events.
 */
public abstract class Subscriber<T> implements ItemObserver<T> {
}
