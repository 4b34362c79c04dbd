/*
 * Abstract binding that only exposes a buttons LinearLayout from its layout and declares no
 * observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for data binding implementations.
 */
public abstract class LinearBaseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout buttonsLayout;

    public LinearBaseBinding(Object dataBindingComponent,
                             View root,
                             LinearLayout buttonsLayout) {

        // Zero local observable fields, so no change tracking is set up.
        super(dataBindingComponent, root, 0);
        this.buttonsLayout = buttonsLayout;
    }

}
