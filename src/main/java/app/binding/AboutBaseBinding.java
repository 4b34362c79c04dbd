/*
 * Holds the three views the about screen exposes to callers, a toolbar and two text views, so code
 * can reach them without looking them up by id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AboutBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView copyRightView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView versionView;

  public AboutBaseBinding(Object _bindingComponent, View _root,
      TextView copyRightView, Toolbar toolbar, TextView versionView) {
    // The 0 tells the base binding that no observable fields are tracked, so no change listeners
    // are registered.
    super(_bindingComponent, _root, 0);
    this.copyRightView = copyRightView;
    this.toolbar = toolbar;
    this.versionView = versionView;
  }

  public static final int VARIABLE_COUNT = 0;
}
