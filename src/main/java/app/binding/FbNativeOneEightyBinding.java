/*
 * Binds a native ad layout whose root is a NativeAdLayout, mapping eleven views by id but keeping
 * none of them. The constructor maps the views, passes only the root's context to the base class,
 * clears the root's tag and calls invalidateAll, which sets one dirty bit and requests a rebind.
 * executeBindings then clears that bit, so hasPendingBindings turns false.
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
 * Binding for the native ad layout. It has no variables, listeners or includes.
 */
public final class FbNativeOneEightyBinding extends NativeAdBaseBinding2 {

    /**
     * Maps each view id to its slot in the mapped array. Slot 0 is the root, so these ids take
     * slots 1 to 11, which is why 12 slots are requested.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Every bit starts set, so the binding reports pending work from construction until the first
     * pass.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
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

    public FbNativeOneEightyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots and no includes. The ids are mapped, but only the root is used.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
            bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FbNativeOneEightyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        ((NativeAdLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound. Clearing the flags only lets hasPendingBindings report false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pass as pending, and 0x1 is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no fields are observed, so every change is reported as
        // unhandled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }

}
