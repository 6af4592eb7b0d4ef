/*
 * Checked exception carrying a message and, optionally, the Throwable that caused it.
 */
package app.compat;

public final class PluginException extends Exception {
    public PluginException(String detailMessage) {
        super(detailMessage);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
