/*
 * Declares a single callback, notifyReady, for signalling readiness.
 */
package app.messaging;

public interface MessageListener {
    void notifyReady();
}
