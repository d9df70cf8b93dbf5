/*
 * Declares one operation that turns a message into formatted text.
 */
package app.exception;

public interface ContextFormatter {
    String formatMessage(String message);
}
