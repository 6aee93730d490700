/*
 * Adds a no-argument completion callback to the base callback type.
 */
package app.core;

public interface SignalsCallback extends BaseCallback {
   void onFinished();
}
