/*
 * Abstract binding for the app bar layout that holds typed references to the toolbar and to two
 * nested bindings, one for the main content and one for the progress overlay. A concrete subclass
 * passes these in after mapping the inflated view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for data binding implementations.
 */
public abstract class AppBarMainBinding extends ViewDataBinding {

    @NonNull
    public final ProgressBaseBinding progressBinding;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ContentMainBinding contentMainBinding;

    public AppBarMainBinding(Object dataBindingComponent,
                             View root,
                             ContentMainBinding contentMainBinding,
                             ProgressBaseBinding progressBinding,
                             Toolbar toolbar) {

        // The third argument is the number of local observable fields. There are two, one for each
        // nested binding, and the subclass's onFieldChange switches on ids 0 and 1.
        super(dataBindingComponent, root, 2);
        this.contentMainBinding = contentMainBinding;
        this.progressBinding = progressBinding;
        this.toolbar = toolbar;
    }

}
