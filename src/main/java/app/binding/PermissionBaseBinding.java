/*
 * Exposes the permission screen's close button and a bindable action handler, and inflates
 * activity_permission into a binding. A subclass implements setPermission to receive the handler.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class PermissionBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  /**
   * Null until setPermission runs. The shown subclass checks it for null on each click.
   */
  @Bindable
  public PermissionActivity.ActionHandler permission;

  public PermissionBaseBinding(Object _bindingComponent, View _root,
      ImageButton closeButton) {
    super(_bindingComponent, _root, 0);
    this.closeButton = closeButton;
  }

  public abstract void setPermission(@Nullable PermissionActivity.ActionHandler permission);

  public static final int VARIABLE_COUNT = 0;

  /**
   * Inflates detached, with a null parent and the default binding component.
   */
  public static PermissionBaseBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_permission, null, false, DataBindingUtil.getDefaultComponent());
  }
}
