/*
 * Binds a native ad layout that has no variables and keeps none of its views as fields. The
 * constructor maps eleven slots, clears the root's tag and requests a first pass. Each later pass
 * only clears the dirty flags.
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

public final class FbNativeOneThirtyBinding extends NotificationLayoutBinding {
    
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids take slots 1 to 10, and slot 0 is the NativeAdLayout root; the mapped array is
        // dropped once the constructor returns.
        sViewsWithIds.put(R.id.ad_parent_rl, 1);
        sViewsWithIds.put(R.id.native_ad_media, 2);
        sViewsWithIds.put(R.id.header_ll, 3);
        sViewsWithIds.put(R.id.native_ad_icon, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_sponsored_label, 6);
        sViewsWithIds.put(R.id.native_ad_body, 7);
        sViewsWithIds.put(R.id.ad_choices_container, 8);
        sViewsWithIds.put(R.id.ad_call_to_action, 9);
        sViewsWithIds.put(R.id.shimmer_view, 10);
    }
    
    /**
     * Every bit starts set; invalidateAll narrows this to 0x1, and executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    
    public FbNativeOneThirtyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    
    // The views are mapped once, before the base binding is constructed.
    private FbNativeOneThirtyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((NativeAdLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and ignores the value, since this binding stores no variables.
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
            // Non-zero only between an invalidateAll and the next executeBindings, as nothing else
            // sets a flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding reacts to no field change.
        return false;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only marks the work as done.
            mDirtyFlags = 0;
        }
    }
}
