/*
 * Abstract base for the text list screen's binding. It holds the views a subclass maps from the
 * layout, the included progress screen as a nested binding, and a bindable presenter of type
 * CameraLauncher. The constructor only stores the references it is given; a subclass supplies them
 * and implements setPresenter.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.qualevel.converter.activities.AllTextListActivity;

public abstract class AllTextListBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final FrameLayout adPlaceholder;
    @NonNull
    public final LinearLayout adsInnerLayout;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final ProgressBaseBinding progressScreen;
    @NonNull
    public final Button retryButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout withDataLayout;
    @NonNull
    public final RelativeLayout withoutDataLayout;
    /**
     * Bindable field for the subclass's setPresenter to write; it stays null until that is called.
     */
    @Bindable
    public AllTextListActivity.CameraLauncher presenter;

    static {
        DEFAULT_VALUE = 0;
    }

    public AllTextListBaseBinding(Object bindingComponent, View root, FrameLayout adPlaceholder, LinearLayout adsInnerLayout, FloatingActionButton addButton, ProgressBaseBinding progressScreen, Button retryButton, RecyclerView recyclerView, Toolbar toolbar, RelativeLayout withDataLayout, RelativeLayout withoutDataLayout) {
        // The third argument tells ViewDataBinding how many local observable fields to track; here
        // there is one.
        super(bindingComponent, root, 1);
        this.adPlaceholder = adPlaceholder;
        this.adsInnerLayout = adsInnerLayout;
        this.addButton = addButton;
        this.progressScreen = progressScreen;
        this.retryButton = retryButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.withDataLayout = withDataLayout;
        this.withoutDataLayout = withoutDataLayout;
    }

    /**
     * The base class neither stores the value nor requests a rebind; the subclass must do both.
     */
    public abstract void setPresenter(@Nullable AllTextListActivity.CameraLauncher presenter);
}
