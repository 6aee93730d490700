// Stand-in for the Bonsai reactive library's main-thread scheduler (com.anthonycr.bonsai, not
// served by any registry).
package app.core;

import android.os.Handler;
import android.os.Looper;

import app.threading.TaskExecutor;

/**
 * Runs tasks on a looper's thread, in the order given.
 */
public class LooperExecutor implements TaskExecutor {
    public final Handler handler;

    public LooperExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
