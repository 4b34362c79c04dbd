/*
 * Builds a NotificationLayoutBinding over a NativeAdLayout-rooted ad view tree. The constructor
 * fills a 12-slot array from the id table, casts each slot to its expected view type, clears the
 * root tag and calls invalidateAll. After that, hasPendingBindings stays true until the first
 * executeBindings call resets dirtyFlags.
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

/**
 * Binds the same native ad layout ids as FbNativeTwoFiftyBinding. It has no variables or observed
 * fields, so a pass only clears the flag.
 */
public final class FbNativeTwoTwentyBinding extends NotificationLayoutBinding {
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so every bit reads as set during construction; invalidateAll lowers it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        // Slot numbers must stay in step with the casts in the constructor; slot 0 is the root.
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

    public FbNativeTwoTwentyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // Twelve slots cover the root plus the eleven mapped ids; null means no included layouts.
        Object[] bindings = mapBindings(bindingComponent, root, 12, null, viewIdMap);
        // A view of another type in any slot makes its cast throw ClassCastException.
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
        NativeAdLayout nativeAdView = (NativeAdLayout)bindings[0];
        // Clears the root's tag after mapping, before setRootTag attaches this binding to the
        // root.
        nativeAdView.setTag(null);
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
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets rather than ORs, so any earlier value becomes 1 before a pass is requested.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int i) {
        // Returning false tells the framework that no field change needs a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it.
        return true;
    }
}
