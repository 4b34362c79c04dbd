/*
 * Declares the binding type for the image-to-PDF screen. It holds eleven views received by its
 * constructor and a bindable click handler whose setter subclasses implement. The static inflate
 * method inflates the activity_image_to_pdf layout and returns the binding generated for it, so
 * callers get a subclass instance without naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.activities.ImageToPdfActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class ImageToPdfBinding extends ViewDataBinding
{

    public static final int NONE;

    @NonNull
    public final FrameLayout adPlaceholderLayout;

    @NonNull
    public final LinearLayout adsInnerLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button convertButton;

    @NonNull
    public final ImageView highQualityCheck;

    @NonNull
    public final ImageView lowQualityCheck;

    @NonNull
    public final ImageView mediumQualityCheck;

    @NonNull
    public final RecyclerView filesRecyclerView;

    @NonNull
    public final EditText fileNameEditText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View overlayView;

    /**
     * A bindable property for the screen's click handler; it stays null until it is set.
     */
    @Bindable
    public ImageToPdfActivity.ClickHandler viewModel;

    static {
        NONE = 0;
    }

    public ImageToPdfBinding(Object bindingComponent, View view,
                         FrameLayout adPlaceholderLayout, LinearLayout adsInnerLayout,
                         Button cancelButton, Button convertButton,
                        ImageView highQualityCheck, ImageView lowQualityCheck, ImageView mediumQualityCheck,RecyclerView filesRecyclerView,EditText fileNameEditText,Toolbar toolbar,View overlayView) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(bindingComponent, view, 0);
        this.adPlaceholderLayout = adPlaceholderLayout;
        this.adsInnerLayout = adsInnerLayout;
        this.cancelButton = cancelButton;
        this.convertButton = convertButton;
        this.highQualityCheck = highQualityCheck;
        this.lowQualityCheck = lowQualityCheck;
        this.mediumQualityCheck = mediumQualityCheck;
        this.filesRecyclerView = filesRecyclerView;
        this.fileNameEditText = fileNameEditText;
        this.toolbar = toolbar;
        this.overlayView = overlayView;

    }

    /**
     * The annotation allows a null handler.
     */
    public abstract void setViewModel(@Nullable ImageToPdfActivity.ClickHandler viewModel);

    /**
     * Inflates with no parent and without attaching, using the default binding component, which is
     * null unless the app has set one.
     */
    public static ImageToPdfBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.activity_image_to_pdf, null, false, DataBindingUtil.getDefaultComponent());
    }
}
