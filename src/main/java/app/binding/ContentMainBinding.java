/*
 * Declares the main screen's binding contract. A generated subclass passes in the ad container,
 * the inner ad row and two option rows found in the inflated layout, and implements setHandler to
 * store the click handler. The view fields are final and set once in the constructor. The handler
 * stays mutable, and the subclass reads it when a click arrives.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.MainActivity;

/**
 * Base binding for the main screen. Holds the ad and option views and the handler that
 * ContentMainBindingImpl wires to clicks.
 */
public abstract class ContentMainBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adPlaceholderLayout;
    @NonNull
    public final LinearLayout adInnerLayout;
    @NonNull
    public final LinearLayout optionOneLayout,optionTwoLayout;
    @Bindable
    public MainActivity.ToolClickHandler handler;

    public ContentMainBinding(Object _bindingComponent, View _root, FrameLayout adPlaceholderLayout, LinearLayout adInnerLayout,
                                LinearLayout optionOneLayout,
                                LinearLayout optionTwoLayout) {
        // Zero tells ViewDataBinding that no observable fields are tracked, so changes arrive only
        // through setHandler.
        super(_bindingComponent, _root, 0);
        this.adPlaceholderLayout = adPlaceholderLayout;
        this.adInnerLayout = adInnerLayout;
        this.optionOneLayout = optionOneLayout;
        this.optionTwoLayout = optionTwoLayout;
    }

    public abstract void setHandler(@Nullable MainActivity.ToolClickHandler handler);

}
