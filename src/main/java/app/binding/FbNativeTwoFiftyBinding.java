/*
 * Wraps a native ad layout rooted at a NativeAdLayout. The constructor finds its eleven child
 * views by id into a 12-slot array, casts each to its expected type, clears the root's tag and
 * schedules one binding pass. No view is bound to data, so dirtyFlags is the only state:
 * invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class FbNativeTwoFiftyBinding extends NativeAdBaseBinding2 {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        // Each id gets a fixed slot from 1 to 11; slot 0 is the root.
        viewIdMap.put(R.id.ad_parent_rl, 1);
        viewIdMap.put(R.id.header_ll, 2);
        viewIdMap.put(R.id.native_ad_icon, 3);
        viewIdMap.put(R.id.native_ad_title, 4);
        viewIdMap.put(R.id.native_ad_sponsored_label, 5);
        viewIdMap.put(R.id.native_ad_media, 6);
        viewIdMap.put(R.id.native_ad_body, 7);
        viewIdMap.put(R.id.bottom_options_rl, 8);
        viewIdMap.put(R.id.ad_call_to_action, 9);
        viewIdMap.put(R.id.ad_choices_container, 10);
        viewIdMap.put(R.id.shimmer_view, 11);
    }

    public FbNativeTwoFiftyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // null means the layout has no included layouts.
        Object[] bindings = mapBindings(bindingComponent, root, 12, null, viewIdMap);
        // Each cast throws ClassCastException if the layout holds a view of another type in that
        // slot.
        Button adCallToAction = (Button)bindings[9];
        LinearLayout adChoicesContainer = (LinearLayout)bindings[10];
        RelativeLayout adParentRl = (RelativeLayout)bindings[1];
        RelativeLayout bottomOptionsRl = (RelativeLayout)bindings[8];
        LinearLayout headerLl = (LinearLayout)bindings[2];
        TextView nativeAdBody = (TextView)bindings[7];
        MediaView nativeAdIcon = (MediaView)bindings[3];
        MediaView nativeAdMedia = (MediaView)bindings[6];
        TextView nativeAdSponsoredLabel = (TextView)bindings[5];
        TextView nativeAdTitle = (TextView)bindings[4];
        ShimmerRecyclerView shimmerView = (ShimmerRecyclerView)bindings[11];
        NativeAdLayout nativeAdLayout = (NativeAdLayout)bindings[0];
        nativeAdLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True only between an invalidateAll and the next binding pass.
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // With no observed fields, no change dirties this binding.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted while storing nothing.
        return true;
    }
}
