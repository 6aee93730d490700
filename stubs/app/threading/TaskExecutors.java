// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The shared executors, made by their first user: background (a thread pool), main (the main
 * looper) and immediate (the calling thread).
 */
public final class TaskExecutors {
    public static TaskExecutor background;
    public static TaskExecutor main;
    public static TaskExecutor immediate;

    private TaskExecutors() {
    }

    /**
     * Runs tasks on the given executor, or on its own thread pool when given null.
     */
    public static class BackgroundExecutor implements TaskExecutor {
        public final Executor executor;

        public BackgroundExecutor(Executor executor) {
            this.executor = executor != null ? executor : Executors.newCachedThreadPool();
        }

        @Override
        public void execute(Runnable task) {
            executor.execute(task);
        }
    }

    /**
     * Runs tasks at once on the calling thread. The argument is the compiler's access marker (the
     * caller passes null) and is not used.
     */
    public static class ImmediateExecutor implements TaskExecutor {

        public ImmediateExecutor(Void unused) {
        }

        @Override
        public void execute(Runnable task) {
            task.run();
        }
    }
}
