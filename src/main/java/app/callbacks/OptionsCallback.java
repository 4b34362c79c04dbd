package app.callbacks;

/**
 * Answer to DialogHelper.showOptionsDialog: the chosen position, or onCancel.
 */
public interface OptionsCallback {
    void onOptionSelected(int position);

    void onCancel();
}
