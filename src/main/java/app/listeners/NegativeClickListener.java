/*
 * Forwards a dialog's negative-button click to the optional DialogCallback as onCancel; which is
 * ignored and the dialog is not dismissed here.
 */
package app.listeners;

import android.content.DialogInterface;

import app.callbacks.DialogCallback;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final DialogCallback callback;

    public NegativeClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (callback != null) {
            callback.onCancel();
        }
    }
}
