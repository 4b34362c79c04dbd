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
 * Binds a list ad item with no variables; only the NativeAdLayout root is kept, as adLayout.
 */
public final class FbNativeRecyclerBindingImpl extends FbNativeRecyclerBinding {

    /**
     * Slot 0 is the root, so these thirteen ids take slots 1 to 13; none is kept as a field.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.parent_ll, 1);
        sViewsWithIds.put(R.id.native_ad_media, 2);
        sViewsWithIds.put(R.id.native_ad_icon, 3);
        sViewsWithIds.put(R.id.header_ll, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(R.id.native_ad_sponsored_label, 6);
        sViewsWithIds.put(R.id.body_ll, 7);
        sViewsWithIds.put(R.id.native_ad_social_context, 8);
        sViewsWithIds.put(R.id.native_ad_body, 9);
        sViewsWithIds.put(R.id.bottom_rl, 10);
        sViewsWithIds.put(R.id.native_ad_call_to_action, 11);
        sViewsWithIds.put(R.id.ad_choices_container, 12);
        sViewsWithIds.put(R.id.shimmer_recycler_view, 13);
    }

    /**
     * All bits are set, so the item reads as pending until a pass clears it.
     */
    public long mDirtyFlags = -1L;

    public FbNativeRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the thirteen ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    // The views are mapped once, before the base binding is constructed.
    private FbNativeRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (NativeAdLayout) bindings[0]);
        // mapBindings has already read the root's tag, so the tag can be cleared here.
        this.adLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
