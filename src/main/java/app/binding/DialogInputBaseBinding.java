/*
 * Stores the root LinearLayout of an input dialog for the binding subclass. It registers no
 * observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogInputBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  public DialogInputBaseBinding(Object _bindingComponent, View _root,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, 0);
    this.linearLayout = linearLayout;
  }
}
