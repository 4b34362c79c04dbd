/*
 * Holds the LinearLayout container of the positive-button layout for a subclass; the 0 passed
 * upward means no local fields are observed.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PositiveButtonBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;

    public PositiveButtonBaseBinding(Object dataBindingComponent, View root, LinearLayout localContainer) {
        super(dataBindingComponent, root, 0);
        this.container = localContainer;
    }
}
