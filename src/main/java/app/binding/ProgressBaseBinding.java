/*
 * Exposes a progress overlay's message text view and its root RelativeLayout so the owning screen
 * can reach them directly. No observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageView;

  @NonNull
  public final RelativeLayout rootLayout;

  public ProgressBaseBinding(Object _bindingComponent, View _root,
      TextView messageView, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, 0);
    this.messageView = messageView;
    this.rootLayout = rootLayout;
  }
}
