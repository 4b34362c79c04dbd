package app.callbacks;

/**
 * Result of a background file task, as a message.
 */
public interface ResultCallback {
    void onResult(String message);
}
