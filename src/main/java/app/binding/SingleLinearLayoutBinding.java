/*
 * Base binding for a layout whose only tracked view is its root LinearLayout, kept in rootLayout.
 * No observable local fields are watched.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleLinearLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  public SingleLinearLayoutBinding(final Object _bindingComponent, final View _root,
      final LinearLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = rootLayout;
  }

}
