package app.callbacks;

/**
 * Answer to a text-entry dialog: the accepted text, or onCancel when the dialog is closed without
 * one.
 */
public interface InputCallback {
    void onInputEntered(String text);

    void onCancel();
}
