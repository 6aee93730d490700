/*
 * Sets a message builder's signal to "E", then replaces it with the Base64Util encoding of a
 * per-package value that is looked up once and shared across tasks. Before each write the builder
 * is taken out of its built state with copyOnWrite. The second write happens while holding the
 * builder's lock.
 */
package app.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

import util.Base64Util;

public final class PackageNameTask extends TaskBase {
    /**
     * Static, so it is shared by every task in the process and keyed by package name. Each key
     * yields an AtomicReference that is filled once a non-null value comes back from the lookup.
     */
    public static final ReferenceCache<String> packageNameSupplier = new ReferenceCache<>(7);
    public final Context context;

    @Override
    public final void executeTask() throws IllegalAccessException, InvocationTargetException {
        MessageBuilder messageBuilder = this.builder;
        if (messageBuilder.built) {
            messageBuilder.copyOnWrite();
            messageBuilder.built = false;
        }
        Message.setSignal((Message) messageBuilder.instance, "E");

        AtomicReference reference = packageNameSupplier.get(context.getPackageName());
        // Double-checked locking: the outer read skips the lock once a value is present, and the
        // inner read stops two threads that both saw null from both invoking the lookup.
        if (reference.get() == null) {
            synchronized (reference) {
                if (reference.get() == null) {
                    reference.set((String) signatureMethod.invoke(null, context));
                }
            }
        }

        String value = (String) reference.get();
        synchronized (this.builder) {
            MessageBuilder current = this.builder;
            // getBytes uses the platform default charset before the bytes are encoded.
            String encoded = Base64Util.encode(value.getBytes(), true);
            if (current.built) {
                current.copyOnWrite();
                current.built = false;
            }
            Message.setSignal((Message) current.instance, encoded);
        }
    }

    public PackageNameTask(TaskContext taskContext, TaskParams taskParams, int index, Context context) {
        super(taskContext, "t7YLiNn9wSLVfNzBPSP796qGY15c9YWt19X86sjfqa1MN8DTMOAxKskDGE2b7plQ", "lEZrdl9cqqPpVz8yRo2WF20oSH/nMG5ulEjvSaETrRR=", taskParams, index, 29);
        this.context = context;
    }
}
