/*
 * Logging contract for tagged messages, optionally with a throwable.
 */
package app.auth;

public interface Logger {
  void log(String tag, String message);
  void log(String tag, String message, Throwable throwable);
}
