/*
 * Declares the binding for the notification activity screen. It holds one public final field for
 * each view of the activity_notification layout, each set once in the constructor, plus a bindable
 * click handler. The static inflate method builds an instance from R.layout.activity_notification
 * through DataBindingUtil's default component. setNotification is left abstract for a concrete
 * subclass to implement. Because the view fields are final and non-null, they can be read right
 * after inflation without any view lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.NotificationActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  public static final int LAYOUT;

  @Bindable
  public NotificationActivity.ClickHandler notification;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final LinearLayout adsInnerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout adAttributeLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View spacer;

  static {
    LAYOUT = 0;
  }

  public ActivityNotificationBinding(final Object _bindingComponent, final View _root,
      final FrameLayout adPlaceholder, final LinearLayout adsLayout,
      final LinearLayout adsInnerLayout, final ImageView iconImage,
      final RelativeLayout contentLayout, final RelativeLayout imageLayout, final TextView titleText,
      final RelativeLayout bottomLayout, final View divider,
      final RelativeLayout adAttributeLayout, final TextView messageText, final Toolbar toolbar,
      final View spacer) {
    // The 0 tells ViewDataBinding that this binding registers no observable local fields.
    super(_bindingComponent, _root, 0);
    this.adPlaceholder = adPlaceholder;
    this.adsLayout = adsLayout;
    this.adsInnerLayout = adsInnerLayout;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.imageLayout = imageLayout;
    this.titleText = titleText;
    this.bottomLayout = bottomLayout;
    this.divider = divider;
    this.adAttributeLayout = adAttributeLayout;
    this.messageText = messageText;
    this.toolbar = toolbar;
    this.spacer = spacer;
  }

  public abstract void setNotification(@Nullable NotificationActivity.ClickHandler notification);

  /**
   * Inflates with a null parent and attachToParent false, so the root view of the returned binding
   * is detached. The caller must add it, for example with setContentView(binding.getRoot()).
   */
  public static ActivityNotificationBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_notification, null, false, DataBindingUtil.getDefaultComponent());
  }
}
