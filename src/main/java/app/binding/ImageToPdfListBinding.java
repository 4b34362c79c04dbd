/*
 * Declares the binding for the image-to-PDF list screen: the ad containers, the add and done
 * buttons, the file list, the toolbar, the layouts shown with and without data, and an included
 * progress binding. A generated subclass fills the final view fields through the constructor and
 * implements setHandler to store the ClickHandler kept in handler. The inflate method builds the
 * whole binding from activity_image_to_pdf_list in one call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.ImageToPdfListActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class ImageToPdfListBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;

    // views
    @NonNull
    public final android.widget.FrameLayout adPlaceholderFl;
    @NonNull
    public final android.widget.LinearLayout adsInnerLayout;
    @NonNull
    public final com.google.android.material.floatingactionbutton.FloatingActionButton addButton;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pdfFilesRv;
    @NonNull
    public final app.binding.ProgressBaseBinding progressBinding;
    @NonNull
    public final android.widget.Button doneButton;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.RelativeLayout withDataLayout;
    @NonNull
    public final android.widget.RelativeLayout withoutDataLayout;
    // variables
    @Bindable
    public ImageToPdfListActivity.ClickHandler handler;

    public ImageToPdfListBinding(Object _bindingComponent, View _root, android.widget.FrameLayout adPlaceholderFl
            , android.widget.LinearLayout adsInnerLayout, com.google.android.material.floatingactionbutton.FloatingActionButton addFileBtn, androidx.recyclerview.widget.RecyclerView pdfFilesRv, app.binding.ProgressBaseBinding progressBinding, android.widget.Button doneBtn, androidx.appcompat.widget.Toolbar toolbar, android.widget.RelativeLayout withDataLayout, android.widget.RelativeLayout withoutDataLayout) {
        // The third argument is the number of observed local fields ViewDataBinding tracks; here
        // it is 1.
        super(_bindingComponent, _root, 1
        );
        this.adPlaceholderFl = adPlaceholderFl;
        this.adsInnerLayout = adsInnerLayout;
        this.addButton = addFileBtn;
        this.pdfFilesRv = pdfFilesRv;
        // The included progress layout keeps its own binding object, which is reached through this
        // field.
        this.progressBinding = progressBinding;
        this.doneButton = doneBtn;
        this.toolbar = toolbar;
        this.withDataLayout = withDataLayout;
        this.withoutDataLayout = withoutDataLayout;
    }


    public abstract void setHandler(@Nullable ImageToPdfListActivity.ClickHandler handler);

    public static ImageToPdfListBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, no parent layout params apply and the root is left
        // unattached for the caller to install, for example as the activity's content view.
        return inflateInternal(inflater, R.layout.activity_image_to_pdf_list, null, false, DataBindingUtil.getDefaultComponent());
    }
}
