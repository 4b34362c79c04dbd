/*
 * Abstract base for native ad bindings; it passes zero observable local fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBaseBinding extends ViewDataBinding {
    public NativeAdBaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
