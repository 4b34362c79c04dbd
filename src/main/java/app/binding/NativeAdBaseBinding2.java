/*
 * Abstract binding base with no view fields and no observed fields, so its local field count is 0.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBaseBinding2 extends ViewDataBinding {
  public NativeAdBaseBinding2(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }
}
