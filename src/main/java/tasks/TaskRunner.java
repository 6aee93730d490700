package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs background tasks on a shared thread pool and UI tasks on the main thread.
 */
public final class TaskRunner {
    public interface BackgroundTask {
        void run();
    }

    public interface UiTask {
        void run();
    }

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(final BackgroundTask task) {
        executor.execute(task::run);
    }

    public static void runOnUiThread(UiTask task) {
        post(task::run);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
