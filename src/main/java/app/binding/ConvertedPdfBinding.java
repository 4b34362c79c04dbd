/*
 * Declares the views and bindable callback of the converted-PDF screen for a concrete subclass to
 * bind; inflate builds it from activity_converted_pdf with DataBindingUtil's default component and
 * no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.ConvertedPdfActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class ConvertedPdfBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adPlaceholder;
    @NonNull
    public final LinearLayout adsLayout;
    @Bindable
    public ConvertedPdfActivity.BindingCallback viewModel;
    @NonNull
    public final Button homeButton;
    @NonNull
    public final RelativeLayout fileNameLayout;
    @NonNull
    public final TextView fileNameText;
    @NonNull
    public final Button shareButton;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Passed to ViewDataBinding as the count of observed local fields, so this base observes none.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Only stores the views it is given; finding them in the layout is up to the caller.
     */
    public ConvertedPdfBinding(Object dataBindingComponent, View root, FrameLayout adPlaceholder, LinearLayout adsLayout, Button homeButton, RelativeLayout fileNameLayout, TextView fileNameText, Button shareButton, Toolbar toolbar) {
        super(dataBindingComponent, root, DEFAULT_FLAG);
        this.adPlaceholder = adPlaceholder;
        this.adsLayout = adsLayout;
        this.homeButton = homeButton;
        this.fileNameLayout = fileNameLayout;
        this.fileNameText = fileNameText;
        this.shareButton = shareButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable ConvertedPdfActivity.BindingCallback viewModel);

    /**
     * A null parent with attachToParent false means the caller must add the returned root to a
     * view tree itself.
     */
    public static ConvertedPdfBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_converted_pdf, null, false, DataBindingUtil.getDefaultComponent());
    }
}
