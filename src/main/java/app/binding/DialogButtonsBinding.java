/*
 * Holds the LinearLayout that contains a dialog's buttons, set once in the constructor. The 0
 * passed to the superclass means no observable local fields are watched.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogButtonsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonsLayout;

  public DialogButtonsBinding(Object _bindingComponent, View _root, LinearLayout buttonsLayout) {
    super(_bindingComponent, _root, 0);
    this.buttonsLayout = buttonsLayout;
  }

}
