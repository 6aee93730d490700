/*
 * Declares the binder-facing calls of a measurement service: two session factories that take a
 * wrapped target and eight strings, a version query, an enabled check, and activity and context
 * callbacks that pass objects through ObjectWrapper.
 */
package app.core;

import android.os.IInterface;

import wrapper.ObjectWrapper;

public interface AppMeasurementService extends IInterface {
    ObjectWrapper createSession(String name, ObjectWrapper target, String owner, String version, String type, String detail, String extra, String reference, String origin);

    ObjectWrapper createSessionWithContext(String name, ObjectWrapper target, String owner, String version, String type, String detail, String extra, String reference, String origin);

    String getVersion();

    boolean isEnabled(ObjectWrapper target);

    void onActivityCreated(ObjectWrapper target);

    void onActivityDestroyed(ObjectWrapper target);

    void onActivityResumed(ObjectWrapper target, ObjectWrapper other);

    void onContextChanged(ObjectWrapper target, ObjectWrapper other);
}
