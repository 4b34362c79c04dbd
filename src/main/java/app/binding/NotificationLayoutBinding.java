/*
 * Base binding for the notification layout; it keeps no view fields and watches no observable
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NotificationLayoutBinding extends ViewDataBinding {

  public NotificationLayoutBinding(final Object _bindingComponent, final View _root) {
    super(_bindingComponent, _root, 0);
  }

}
