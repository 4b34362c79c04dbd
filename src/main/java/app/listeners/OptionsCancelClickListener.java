/*
 * Forwards a dialog button click to the optional OptionsCallback as onCancel, whichever button was
 * pressed; the dialog is not dismissed here.
 */
package app.listeners;

import android.content.DialogInterface;

import app.callbacks.OptionsCallback;

public final class OptionsCancelClickListener implements DialogInterface.OnClickListener {
    public final OptionsCallback listener;

    public OptionsCancelClickListener(OptionsCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
