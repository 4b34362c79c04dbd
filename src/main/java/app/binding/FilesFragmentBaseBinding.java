/*
 * Abstract binding for the converted-files fragment layout. It holds the root frame, the list of
 * PDF files, the with-data and without-data layouts, the sort button, the ad containers and an
 * included progress binding. It also has a bindable click handler. The static inflate builds the
 * fragment_converted_files layout with the default binding component and returns the binding that
 * the layout's generated mapper creates.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import converter.convertedfiles.ConvertedFilesFragment;

import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Base class for data binding implementations.
 */
public abstract class FilesFragmentBaseBinding extends ViewDataBinding {

    /**
     * Constant zero kept on the base class; nothing shown here reads it.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Bindable click handler. The subclass reads it at click time, so while it is null the sort
     * button does nothing.
     */
    @Bindable
    @Nullable
    public ConvertedFilesFragment.ClickHandler handler;

    @NonNull
    public final RelativeLayout withDataLayout;

    @NonNull
    public final RecyclerView pdfFilesList;

    @NonNull
    public final FrameLayout adPlaceholder;

    @NonNull
    public final RelativeLayout withoutDataLayout;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ProgressBaseBinding progressBinding;

    @NonNull
    public final Button sortButton;

    @NonNull
    public final LinearLayout adsInnerLayout;

    public FilesFragmentBaseBinding(Object dataBindingComponent,
                                    View root,
                                    FrameLayout adPlaceholder,
                                    LinearLayout adsInnerLayout,
                                    FrameLayout rootLayout,
                                    RecyclerView pdfFilesList,
                                    ProgressBaseBinding progressBinding,
                                    Button sortButton,
                                    RelativeLayout withDataLayout,
                                    RelativeLayout withoutDataLayout) {

        // One local observable field, the included progress binding, which the subclass tracks as
        // local field id 0.
        super(dataBindingComponent, root, 1);
        this.adPlaceholder = adPlaceholder;
        this.adsInnerLayout = adsInnerLayout;
        this.rootLayout = rootLayout;
        this.pdfFilesList = pdfFilesList;
        this.progressBinding = progressBinding;
        this.sortButton = sortButton;
        this.withDataLayout = withDataLayout;
        this.withoutDataLayout = withoutDataLayout;
    }

    /**
     * Subclasses store the handler, set its dirty bit and request a rebind.
     */
    public abstract void setHandler(@Nullable ConvertedFilesFragment.ClickHandler handler);

    /**
     * The parent is used for layout parameters. attachToRoot decides whether the inflated view is
     * added to it, as with LayoutInflater.
     */
    public static FilesFragmentBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_converted_files, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
