/*
 * IOException subtype for wrapping other failures; the cause-only form names the cause's class in
 * its message.
 */
package app.core;

import java.io.IOException;

public class IoWrapperException extends IOException {
  public IoWrapperException(Throwable cause) {
    super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
  }
  public IoWrapperException(String message) {
    super(message);
  }

  public IoWrapperException(String message, Throwable cause) {
    super(message, cause);
  }
}
