/*
 * Handles a tap on a row of ItemSelectAdapter. With a SelectListener set, the position goes to it
 * and the adapter is left unchanged. Without one, the adapter records the position as selected and
 * rebinds every row.
 */
package app.filelist;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectClickListener implements View.OnClickListener {
    public final ItemSelectAdapter adapter;
    public final int position;

    public ItemSelectClickListener(ItemSelectAdapter itemSelectAdapter, int position) {
        this.adapter = itemSelectAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ItemSelectAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ItemSelectAdapter.SelectListener selectListener = adapter.listener;
        if (selectListener != null) {
            selectListener.onSelect(position);
        } else {
            // notifyDataSetChanged rebinds all rows, so both the previously selected row and the
            // new one are redrawn.
            adapter.selectedIndex = position;
            adapter.notifyDataSetChanged();
        }
    }
}
