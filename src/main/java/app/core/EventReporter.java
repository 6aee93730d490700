/*
 * Sends a one-off report for a named event: logEvent packs the app package name and the event name
 * into a nested pair of messages, then hands the built report to a new ServiceConnector bound to
 * the stored context and looper, which connects under its lock.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

public final class EventReporter {

    public final Context context;
    public final Looper looper;

    public EventReporter(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void logEvent(String name) {
        MessageBuilder event = ReportMessage.newBuilder();
        String packageName = this.context.getPackageName();
        // A built message is copied before it is modified again.
        if (event.isBuilt) {
            event.copyOnWrite();
            event.isBuilt = false;
        }
        ReportMessage.setPackageName((ReportMessage) event.instance, packageName);
        if (event.isBuilt) {
            event.copyOnWrite();
            event.isBuilt = false;
        }
        ReportMessage.setFixedField((ReportMessage) event.instance);

        // The event name goes in an inner message with code 2; it is built and attached before the
        // outer report is built.
        MessageBuilder bundle = EventMessage.newBuilder();
        if (bundle.isBuilt) {
            bundle.copyOnWrite();
            bundle.isBuilt = false;
        }
        EventMessage.setName((EventMessage) bundle.instance, name);
        if (bundle.isBuilt) {
            bundle.copyOnWrite();
            bundle.isBuilt = false;
        }
        EventMessage.setCode((EventMessage) bundle.instance, 2);
        if (event.isBuilt) {
            event.copyOnWrite();
            event.isBuilt = false;
        }
        ReportMessage.setEvent((ReportMessage) event.instance, (EventMessage) bundle.build());

        ReportMessage report = (ReportMessage) event.build();
        Context context = this.context;
        Looper looper = this.looper;

        ServiceConnector connector = new ServiceConnector(context, looper, report);
        // Setting the flag before connecting, inside the lock, lets this block call connect at
        // most once per connector.
        synchronized (connector.lock) {
            if (!connector.connectionFailed) {
                connector.connectionFailed = true;
                connector.client.connect();
            }
        }
    }
}
