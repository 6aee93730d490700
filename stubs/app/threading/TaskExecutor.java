// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

import java.util.concurrent.Executor;

/**
 * Where a step of a subscription runs: a background thread, the main thread or the caller's thread.
 */
public interface TaskExecutor extends Executor {
}
