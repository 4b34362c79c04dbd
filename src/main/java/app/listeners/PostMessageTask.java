/*
 * Runnable that delivers one message to a non-null ResultCallback; TextToPdfTask posts it to a
 * Handler, so onResult runs on that Handler's thread.
 */
package app.listeners;

import app.callbacks.ResultCallback;

public final class PostMessageTask implements Runnable {
    public final String message;
    public final ResultCallback listener;

    public PostMessageTask(String message, ResultCallback listener) {
        this.message = message;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onResult(message);
    }
}
