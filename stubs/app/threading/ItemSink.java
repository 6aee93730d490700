// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * What a source hands its results to.
 */
public interface ItemSink<T> {
    void emit(T item);

    void fail(Throwable error);

    void complete();
}
