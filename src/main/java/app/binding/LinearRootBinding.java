/*
 * Abstract base for bindings whose root view is a LinearLayout, kept in rootLayout; it observes no
 * local fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class LinearRootBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public LinearRootBinding(Object bindingComponent, View root,LinearLayout rootLayout) {
        super(bindingComponent, root,0);
        this.rootLayout = rootLayout;
    }
}
