/*
 * Runs two Message-producing tasks on a given executor and keeps them as initTask and configTask.
 * create is the entry point: it sets both fields after construction, so a runner made with the
 * constructor alone has both still null. When the config is disabled, initTask is a task already
 * completed with ClientHolder.DEFAULT rather than a submitted job.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.CompletionListener;
import tasks.Task;
import tasks.TaskImpl;

public final class TaskRunner {
    public Task<Message> initTask;
    public Task<Message> configTask;
    public final Context context;
    public final Executor executor;
    public final TaskSource source;
    public final TaskSupplier primarySupplier;
    public final TaskSupplier fallbackSupplier;

    public static TaskRunner create(Context context, Executor executor, TaskSource source, ConfigProvider configProvider) {
        TaskRunner runner = new TaskRunner(context, executor, source, configProvider, new ClientHolder(), new DefaultSupplier());

        // configProvider must be a ConfigState, or this cast throws a ClassCastException.
        if (((ConfigState) configProvider).enabled) {
            runner.initTask = runner.submit(new InitTask(runner, 0));
        } else {
            Message defaultMessage = ClientHolder.DEFAULT;
            TaskImpl<Message> completed = new TaskImpl<>();
            completed.setResult(defaultMessage);
            runner.initTask = completed;
        }

        // configTask is submitted whether or not the config is enabled.
        runner.configTask = runner.submit(new InitTask(runner, 1));
        return runner;
    }

    /**
     * Starts the callable on the executor through a TaskRunnable that completes task. It then
     * queues a ConfigExecutor for this runner as a completion listener on the same executor. The
     * callable starts before the listener is queued, so the task may already be done when
     * flushListeners runs.
     */
    public final Task<Message> submit(Callable<Message> callable) {
        Executor e = this.executor;
        com.google.android.gms.common.internal.d_2.f(e, "Executor must not be null");
        TaskImpl task = new TaskImpl<>();
        e.execute(new TaskRunnable(task, callable));

        Executor e2 = this.executor;
        ConfigExecutor listener = new ConfigExecutor(this);
        task.listenerQueue.add(new CompletionListener<>(e2, listener));
        task.flushListeners();
        return task;
    }

    public TaskRunner(Context context, Executor executor, TaskSource source, ConfigProvider configProvider, ClientHolder primarySupplier, DefaultSupplier fallbackSupplier) {
        this.context = context;
        this.executor = executor;
        this.source = source;
        this.primarySupplier = primarySupplier;
        this.fallbackSupplier = fallbackSupplier;
    }
}
