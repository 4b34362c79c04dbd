/*
 * Binds the favourite-files screen: mapBindings gathers ten slots, including the binding of an
 * included transparent progress screen, and the private constructor hands them to the base class.
 * No variables are bound; the class only tracks pending work in dirtyFlags, where 0x2 marks a full
 * invalidation and 0x1 a change reported for the progress binding. executeBindings clears both
 * bits under the lock and then runs the included binding's pass, and hasPendingBindings also
 * reports that binding's pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class FavoriteFilesBinding extends RecyclerBaseBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    public FavoriteFilesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count and matches the size given to includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, FavoriteFilesBinding.includes, FavoriteFilesBinding.viewIdMap));
    }

    // The views are looked up once and then handed to the base binding.
    private FavoriteFilesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] mapBindings) {
        // Slot 0 is the root RelativeLayout, slot 1 the included progress binding, and slots 2 to
        // 9 the views from viewIdMap. The root is also passed as one of the base-class layouts.
        super(bindingComponent, root, (FrameLayout) mapBindings[8], (LinearLayout) mapBindings[7], (RelativeLayout) mapBindings[0], (RecyclerView) mapBindings[9], (ProgressBaseBinding) mapBindings[1], (Toolbar) mapBindings[2], (RelativeLayout) mapBindings[5], (RelativeLayout) mapBindings[3]);
        final RelativeLayout relativeLayout = (RelativeLayout) mapBindings[0];
        // The root loses the binding tag that mapBindings used to find it.
        relativeLayout.setTag(null);
        // The included binding becomes a child of this one, so its rebinds run inside this
        // binding's pass.
        this.setContainedBinding(this.progressBinding);
        this.setRootTag(root);
        // Sets bit 0x2 and invalidates the included binding, so the first pass rebinds both.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
        // No views of its own are bound; the pass only forwards to the included progress screen.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.progressBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

        }
        // Pending work in the included binding counts even when this binding's own bits are zero.
        if (this.progressBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces any earlier bits instead of adding to them.
            this.dirtyFlags = 2L;
        }
        this.progressBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object observable, final int fieldId) {
        // Local field 0, the included progress binding, is the only one handled; any other id
        // reports no change.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeProgress((ProgressBaseBinding) observable, fieldId);
            }
        }
    }

    private boolean onChangeProgress(final     ProgressBaseBinding progressBaseBinding, final int fieldId) {
        // Only field id 0 sets bit 0x1, which keeps hasPendingBindings true until the next
        // executeBindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
            return true;
        }
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner.
        this.progressBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Every variable id is reported as taken and the value is ignored, since the layout binds
        // no variables.
        return true;
    }

    static {
        includes  = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        String[] layouts = new String[1];
        layouts[0] = "transparent_progress_screen";
        int[] indexes = new int[1];
        // The include's binding goes to slot 1, under the view in slot 0, as group 0 states.
        indexes[0] = 1;
        int[] layoutIds = new int[1];
        layoutIds[0] = R.layout.transparent_progress_screen;
        FavoriteFilesBinding.includes.setIncludes(0, layouts, indexes, layoutIds);

        // Untagged views get slots 2 to 9, after the root in slot 0 and the include in slot 1.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.without_data_rl, 3);
        viewIdMap.put(R.id.ic_document_imgv, 4);
        viewIdMap.put(R.id.with_data_rl, 5);
        viewIdMap.put(R.id.ads_layout, 6);
        viewIdMap.put(R.id.ads_inner_ll, 7);
        viewIdMap.put(R.id.adplaceholder_fl, 8);
        viewIdMap.put(R.id.pdf_fav_files_rv, 9);
    }
}
