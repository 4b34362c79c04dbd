/*
 * Abstract binding base holding one non-null Toolbar reference. It observes no fields, so its
 * local field count is 0.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBaseBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarBaseBinding(Object _bindingComponent, View _root, Toolbar toolbar) {
    super(_bindingComponent, _root, 0);
    this.toolbar = toolbar;
  }
}
