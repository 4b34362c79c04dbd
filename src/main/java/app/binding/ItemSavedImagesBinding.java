/*
 * Base binding for a saved image row. The four views are handed to the constructor and kept in
 * public final fields, so callers reach them directly without lookups. The superclass is given 0
 * observable local fields, and ItemSavedImagesBindingImpl supplies the mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one saved image row: counter, delete button, image and container.
 */
public abstract class ItemSavedImagesBinding extends ViewDataBinding {
  public static final int LAYOUT;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageView docImage;

  @NonNull
  public final RelativeLayout itemLayout;

  static {
    LAYOUT = 0;
  }

  public ItemSavedImagesBinding(final Object _bindingComponent, final View _root,
      final TextView counterText, final ImageButton deleteButton,
      final ImageView docImage, final RelativeLayout itemLayout) {
    super(_bindingComponent, _root, 0);
    this.counterText = counterText;
    this.deleteButton = deleteButton;
    this.docImage = docImage;
    this.itemLayout = itemLayout;
  }

}
