/*
 * Gives an input dialog's binding its root LinearLayout as a public field. No observable fields
 * are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogInputAltBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  public DialogInputAltBaseBinding(Object _bindingComponent, View _root,
      LinearLayout linearLayout) {
    super(_bindingComponent, _root, 0);
    this.linearLayout = linearLayout;
  }
}
