/*
 * Abstract base for bindings whose root view is a RelativeLayout, kept in rootLayout; it observes
 * no local fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public abstract class RelativeRootBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RelativeLayout rootLayout;

    public RelativeRootBinding(Object bindingComponent, View root,RelativeLayout rootLayout) {
        super(bindingComponent, root,0);
        this.rootLayout = rootLayout;
    }
}
