/*
 * Abstract binding base for the start screen, holding eleven non-null view references and one
 * bindable click handler. The constructor stores views that StartBinding casts from its bindings
 * array, and it passes a local field count of 0 because no fields are observed. Setting the
 * handler is left abstract: StartBinding stores it, marks it dirty and requests a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.StartActivity;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class StartBaseBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final AVLoadingIndicatorView paidLoadingIndicator;

  @NonNull
  public final AVLoadingIndicatorView unpaidLoadingIndicator;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView paidAppIcon;

  @NonNull
  public final RelativeLayout paidLayout;

  @NonNull
  public final RelativeLayout startLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView unpaidAppIcon;

  @NonNull
  public final RelativeLayout unpaidLayout;

  /**
   * StartBinding reads this when a click arrives. While it is null, clicks do nothing.
   */
  @Bindable
  public StartActivity.ClickHandler handler;

  /**
   * Each argument is stored as given. StartBinding supplies them in this order from its bindings
   * slots, so the parameter order and its casts must change together.
   */
  public StartBaseBinding(Object _bindingComponent, View _root,
      FrameLayout adPlaceholder, LinearLayout adsLayout,
      AVLoadingIndicatorView paidLoadingIndicator, AVLoadingIndicatorView unpaidLoadingIndicator,
      LinearLayout loadingLayout, ImageView paidAppIcon, RelativeLayout paidLayout,
      RelativeLayout startLayout, TextView titleTextView, ImageView unpaidAppIcon,
      RelativeLayout unpaidLayout) {
    super(_bindingComponent, _root, 0);
    this.adPlaceholder = adPlaceholder;
    this.adsLayout = adsLayout;
    this.paidLoadingIndicator = paidLoadingIndicator;
    this.unpaidLoadingIndicator = unpaidLoadingIndicator;
    this.loadingLayout = loadingLayout;
    this.paidAppIcon = paidAppIcon;
    this.paidLayout = paidLayout;
    this.startLayout = startLayout;
    this.titleTextView = titleTextView;
    this.unpaidAppIcon = unpaidAppIcon;
    this.unpaidLayout = unpaidLayout;
  }

  /**
   * The argument may be null, which leaves the screen's click without effect in StartBinding.
   */
  public abstract void setHandler(@Nullable StartActivity.ClickHandler handler);
}
