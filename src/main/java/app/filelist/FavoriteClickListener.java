/*
 * Toggles a file's favourite state and updates the row and list to match. The row's icon and label
 * are stored on the adapter, and FileHelper flips the saved state and returns the new one. The
 * icon and text are then set to the red "remove" form or the grey "add" form. When the adapter's
 * source is "favorite", un-favouriting removes the file from both item lists and refreshes through
 * updateStatus. For any other source, the listener gets the new total count and the list is
 * redrawn.
 */
package app.filelist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;

import listeners.FileItemListener;
import models.FileModel;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final ImageView favoriteIcon;
    public final TextView favoriteText;
    public final FileModel fileModel;

    public FavoriteClickListener(FileListAdapter fileListAdapter, ImageView imageView, TextView textView, FileModel fileModel) {
        this.adapter = fileListAdapter;
        this.favoriteIcon = imageView;
        this.favoriteText = textView;
        this.fileModel = fileModel;
    }

    @Override
    public final void onClick(View v) {
        FileListAdapter adapter = this.adapter;
        ImageView imageView = this.favoriteIcon;
        TextView textView = this.favoriteText;
        FileModel fileData = this.fileModel;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(fileData, "$fileData");
        // These are saved on the adapter first because the update below works through the
        // adapter's fields, not the local views.
        adapter.favoriteIcon = imageView;
        adapter.favoriteText = textView;

        FileHelper.Companion fileHelper = FileHelper.Companion;
        Activity activity = adapter.activity;
        Intrinsics.checkNotNull(activity);
        // Returns the state after the toggle: true means the file is now a favourite.
        boolean isFavorite = fileHelper.toggleFavorite(activity, fileData);
        // Only the favourites view drops the item; other views keep it with a grey icon. It is
        // removed from both the shown list and the full list so the two stay consistent.
        if (!isFavorite && Intrinsics.areEqual(adapter.source, "favorite")) { //remove item
            adapter.items.remove(fileData);
            adapter.allItems.remove(fileData);
        }

        // Skipped if the row has no icon. When an icon exists, the label must also be non-null or
        // the check throws.
        ImageView icon = adapter.favoriteIcon;
        if (icon != null) {
            if (isFavorite) {
                icon.setImageResource(R.drawable.ic_favorite_red);
                TextView label = adapter.favoriteText;
                Intrinsics.checkNotNull(label);
                Context context = adapter.activity;
                Intrinsics.checkNotNull(context);
                label.setText(context.getString(R.string.remove_from_favorites));
            } else {
                icon.setImageResource(R.drawable.ic_favorite_grey);
                TextView label = adapter.favoriteText;
                Intrinsics.checkNotNull(label);
                Context context = adapter.activity;
                Intrinsics.checkNotNull(context);
                label.setText(context.getString(R.string.add_to_favorites));
            }
        }

        // The count reported is the size of allItems, not of the possibly narrower items list.
        if (Intrinsics.areEqual(adapter.source, "favorite")) {
            adapter.updateStatus(true, "");
        } else {
            FileItemListener callback = adapter.callback;
            if (callback != null) {
                callback.onItemCountChanged(adapter.allItems.size());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
