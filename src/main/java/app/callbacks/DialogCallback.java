package app.callbacks;

/**
 * Answer to a two-button dialog of DialogHelper: onConfirm for the positive button, onCancel for
 * the negative one.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
