/*
 * Declares the binding for one PDF list row, inflated from item_all_pdf: the card, its inner row,
 * an icon, the name and size text, and an options button. It has no variables and observes
 * nothing, so callers set text and listeners on the view fields themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class PdfItemBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    // views
    @NonNull
    public final android.widget.LinearLayout mainLl;
    @NonNull
    public final androidx.cardview.widget.CardView parentRl;
    @NonNull
    public final android.widget.TextView pdfNameTextv;
    @NonNull
    public final android.widget.TextView pdfSizeTxtv;
    @NonNull
    public final android.widget.ImageView recordIconImgv;
    @NonNull
    public final android.widget.TextView showOptionBtn;

    public PdfItemBinding(Object _bindingComponent, View _root, android.widget.LinearLayout mainLl
            , androidx.cardview.widget.CardView parentRl, android.widget.TextView pdfNameTextv, android.widget.TextView pdfSizeTxtv, android.widget.ImageView recordIconImgv, android.widget.TextView showOptionBtn) {
        // DEFAULT_FLAG is 0, so ViewDataBinding tracks no observed fields for a row.
        super(_bindingComponent, _root, DEFAULT_FLAG
        );
        this.mainLl = mainLl;
        this.parentRl = parentRl;
        this.pdfNameTextv = pdfNameTextv;
        this.pdfSizeTxtv = pdfSizeTxtv;
        this.recordIconImgv = recordIconImgv;
        this.showOptionBtn = showOptionBtn;
    }

    public static PdfItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot are passed straight to the inflater: with attachToRoot false, the
        // row takes root's layout params but stays detached.
        return inflateInternal(inflater, R.layout.item_all_pdf, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
