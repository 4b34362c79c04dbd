/*
 * Holds the views of the image-to-text screen: two container views, the included progress screen,
 * a text view and the toolbar. It also holds a bindable callback that a subclass sets through
 * setViewModel, and inflate creates an unattached instance from the matching layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.ConvertImageToTextActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public abstract class ConvertImageToTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final LinearLayout adsInnerLayout;

  @NonNull
  public final ProgressScreenBinding progressScreen;

  @NonNull
  public final TextView extractedTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bindable so that subclass setters can notify observers when it changes.
   */
  @Bindable
  public ConvertImageToTextActivity.BindingCallback viewModel;

  public ConvertImageToTextBaseBinding(Object _bindingComponent, View _root,
      FrameLayout adPlaceholder, LinearLayout adsInnerLayout, ProgressScreenBinding progressScreen,
      TextView extractedTextView, Toolbar toolbar) {
    // One observed local field is reserved, matching the included progress screen binding held
    // here.
    super(_bindingComponent, _root, 1);
    this.adPlaceholder = adPlaceholder;
    this.adsInnerLayout = adsInnerLayout;
    this.progressScreen = progressScreen;
    this.extractedTextView = extractedTextView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ConvertImageToTextActivity.BindingCallback viewModel);

  public static ConvertImageToTextBaseBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching to one.
    return inflateInternal(inflater, R.layout.activity_convert_image_to_text, null, false, DataBindingUtil.getDefaultComponent());
  }
}
