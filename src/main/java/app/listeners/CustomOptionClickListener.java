/*
 * When an option dialog button is pressed, copies the adapter's current selection into the
 * DialogHelper and passes it to the optional OptionsCallback.
 */
package app.listeners;

import android.content.DialogInterface;

import app.callbacks.OptionsCallback;
import app.filelist.ItemSelectAdapter;
import com.qualevel.helper.DialogHelper;

public final class CustomOptionClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper helper;
    public final ItemSelectAdapter adapter;
    public final OptionsCallback listener;

    public CustomOptionClickListener(DialogHelper helper, ItemSelectAdapter adapter, OptionsCallback listener) {
        this.helper = helper;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The index comes from the adapter's selectedIndex, not from the which argument, so it
        // reflects the item last picked in the list.
        int index = adapter.selectedIndex;
        helper.selectedIndex = index;
        if (listener != null) {
            listener.onOptionSelected(index);
        }
    }
}
