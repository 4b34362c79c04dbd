/*
 * Binds a native ad layout whose root is a NativeAdLayout; it has no variables and no bound
 * expressions. The constructor maps nine slots, clears the root's tag and invalidates.
 * executeBindings then only resets dirtyFlags, so the binding is pending only between an
 * invalidation and the next pass.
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

public final class FbNativeBannerBinding extends NativeAdBaseBinding {
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * A value of -1 sets every bit; the constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.parent_ll, 1);
        viewIdMap.put(R.id.native_ad_icon, 2);
        viewIdMap.put(R.id.native_ad_title, 3);
        viewIdMap.put(R.id.ad_call_to_action, 4);
        viewIdMap.put(R.id.sponsored_ll, 5);
        viewIdMap.put(R.id.ad_choices_container, 6);
        viewIdMap.put(R.id.native_ad_sponsored_label, 7);
        viewIdMap.put(R.id.native_ad_media, 8);
    }

    public FbNativeBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No included layouts are passed, so slot 0 is the root and slots 1 to 8 follow viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    // The views are mapped before the base constructor runs.
    private FbNativeBannerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root);
        ((NativeAdLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }
}
