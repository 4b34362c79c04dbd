/*
 * Click handler for the favourite control in PdfViewerActivity. It marks the favourite state as
 * changed, toggles the current file through FileHelper, then updates the icon and label to match
 * the new state.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualevel.converter.activities.PdfViewerActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.qualevel.helper.FileHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PdfFavoriteClickListener implements View.OnClickListener {
    public final ImageView iconView;
    public final TextView labelView;
    public final PdfViewerActivity activity;

    public PdfFavoriteClickListener(PdfViewerActivity pdfViewerActivity, ImageView imageView, TextView textView) {
        this.activity = pdfViewerActivity;
        this.iconView = imageView;
        this.labelView = textView;
    }

    @Override
    public final void onClick(View view) {
        PdfViewerActivity pdfViewerActivity = this.activity;
        ImageView imageView = this.iconView;
        TextView textView = this.labelView;
        Intrinsics.checkNotNullParameter(pdfViewerActivity, "this$0");
        // Set before the toggle, so it is true after any click whatever the toggle returns.
        pdfViewerActivity.favoriteChanged = true;
        FileHelper.Companion fileHelper = FileHelper.Companion;
        BaseActivity baseActivity = pdfViewerActivity.activity;
        Intrinsics.checkNotNull(baseActivity);
        // The toggle's result picks the new look: true shows the red icon and the remove label,
        // false shows the grey icon and the add label.
        if (fileHelper.toggleFavorite(baseActivity, pdfViewerActivity.getFileInfo())) {
            imageView.setImageResource(R.drawable.ic_favorite_red);
            textView.setText(pdfViewerActivity.getString(R.string.remove_from_favorites));
        } else {
            imageView.setImageResource(R.drawable.ic_favorite_grey);
            if (textView != null) {
                textView.setText(pdfViewerActivity.getString(R.string.add_to_favorites));
            }
        }
    }
}
