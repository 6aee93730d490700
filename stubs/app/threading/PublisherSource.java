// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Produces the items of a publisher. onSubscribe gets an ItemSink (typed Object, as the app's
 * source declares it) and runs on the publisher's subscribe executor.
 */
public interface PublisherSource<T> {
    void onSubscribe(Object sink);
}
