/*
 * Binds a navigation header layout whose root LinearLayout holds one id'd ImageView. The
 * superclass constructor takes only the component and the root, so no view is exposed as a field.
 * Rebinding has no variables to apply and only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class NavHeaderMainBinding extends NativeAdBaseBinding {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // The image view takes slot 1, and slot 0 is the root, which gives the count of 2 passed to
    // mapBindings.
    viewsWithIds.put(R.id.imageView, 1);
  }

  public long dirtyFlags = -1;
  public NavHeaderMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private NavHeaderMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
        // Read from its slot but not stored.
        final ImageView imageView = (ImageView) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Any variable id is accepted and ignored.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag ends the pass, and hasPendingBindings then returns false.
      this.dirtyFlags = 0;
    }
  }
}
