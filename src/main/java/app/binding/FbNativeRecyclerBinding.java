/*
 * Abstract base binding that holds one NativeAdLayout view and reserves no observed local fields,
 * as the 0 passed to the superclass shows.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;

public abstract class FbNativeRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final NativeAdLayout adLayout;

    public FbNativeRecyclerBinding(Object bindingComponent, View root, NativeAdLayout adLayout) {
        super(bindingComponent, root, 0);
        this.adLayout = adLayout;
    }
}
