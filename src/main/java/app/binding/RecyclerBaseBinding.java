/*
 * Abstract binding for the favorites activity layout. It holds the root, the item list, the
 * with-data and without-data layouts, the toolbar, the ad containers and an included progress
 * binding. The static inflate creates it with the default binding component, with no parent and
 * without attaching it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Base class for data binding implementations.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {

    /**
     * Constant zero kept on the base class; nothing shown here reads it.
     */
    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final RelativeLayout withoutDataLayout;

    @NonNull
    public final FrameLayout adPlaceholder;

    @NonNull
    public final LinearLayout adsInnerLayout;

    @NonNull
    public final ProgressBaseBinding progressBinding;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout withDataLayout;

    public RecyclerBaseBinding(Object dataBindingComponent,
                               View root,
                               FrameLayout adPlaceholder,
                               LinearLayout adsInnerLayout,
                               RelativeLayout rootLayout,
                               RecyclerView itemsList,
                               ProgressBaseBinding progressBinding,
                               Toolbar toolbar,
                               RelativeLayout withDataLayout,
                               RelativeLayout withoutDataLayout) {

        // One local observable field is declared for change tracking.
        super(dataBindingComponent, root, 1);
        this.adPlaceholder = adPlaceholder;
        this.adsInnerLayout = adsInnerLayout;
        this.rootLayout = rootLayout;
        this.itemsList = itemsList;
        this.progressBinding = progressBinding;
        this.toolbar = toolbar;
        this.withDataLayout = withDataLayout;
        this.withoutDataLayout = withoutDataLayout;
    }

    public static RecyclerBaseBinding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot false means no layout parameters from a parent are
        // applied. The caller attaches the root, for example as the activity's content view.
        return inflateInternal(inflater, R.layout.activity_favorite, null, false, DataBindingUtil.getDefaultComponent());
    }
}
