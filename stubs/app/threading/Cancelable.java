// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * Work that can be called off.
 */
public interface Cancelable {
    void cancel();
}
