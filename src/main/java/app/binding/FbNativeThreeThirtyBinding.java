/*
 * The constructor maps twelve slots, clears the tag on the root at slot 0 and calls invalidateAll,
 * which sets one dirty bit and requests a rebind. executeBindings then only clears the flags, so
 * hasPendingBindings reports true just between those two steps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;
import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Binds a native ad layout with a NativeAdLayout root and no variables; no view is kept as a
 * field.
 */
public final class FbNativeThreeThirtyBinding extends NativeAdBaseBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids occupy slots 1 to 11, and the mapping array built from this table lives only for the
        // constructor call.
        sViewsWithIds.put(R.id.ad_parent_rl, 1);
        sViewsWithIds.put(R.id.header_ll, 2);
        sViewsWithIds.put(R.id.native_ad_icon, 3);
        sViewsWithIds.put(R.id.native_ad_title, 4);
        sViewsWithIds.put(R.id.native_ad_sponsored_label, 5);
        sViewsWithIds.put(R.id.native_ad_media, 6);
        sViewsWithIds.put(R.id.native_ad_body, 7);
        sViewsWithIds.put(R.id.bottom_options_rl, 8);
        sViewsWithIds.put(R.id.ad_call_to_action, 9);
        sViewsWithIds.put(R.id.ad_choices_container, 10);
        sViewsWithIds.put(R.id.shimmer_view, 11);
    }

    /**
     * Starts with every bit set until invalidateAll replaces it with 0x1.
     */
    public long mDirtyFlags = -1L;

    public FbNativeThreeThirtyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover the root plus the eleven ids in the table; no included layouts are
        // passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    // The views are mapped once, before the base binding is constructed.
    private FbNativeThreeThirtyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((NativeAdLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change is handled, so none requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing under the lock keeps the flag consistent with hasPendingBindings and
            // invalidateAll, which also lock on this binding.
            mDirtyFlags = 0;
        }
    }
}
