package app.listeners;

import app.callbacks.OptionsCallback;
import app.filelist.ItemSelectAdapter;
import com.qualevel.helper.DialogHelper;

/**
 * Options dialog without buttons: a row tap is the choice. The helper keeps the index, the
 * listener hears it, and the dialog closes.
 */
public final class OptionSelectListener implements ItemSelectAdapter.SelectListener {
    public final OptionsCallback listener;
    public final DialogHelper helper;

    public OptionSelectListener(OptionsCallback listener, DialogHelper helper) {
        this.listener = listener;
        this.helper = helper;
    }

    @Override
    public final void onSelect(int position) {
        helper.selectedIndex = position;
        if (listener != null) {
            listener.onOptionSelected(position);
        }
        helper.dismissDialog();
    }
}
