/*
 * Builds the about screen's binding from an inflated layout. The static table gives each id'd view
 * a slot, mapBindings fills an array of six views, and the private constructor passes three of
 * them to the base class. The screen has no bound variables, so a rebind only clears the dirty
 * flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class AboutBinding extends AboutBaseBinding {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Slot numbers index the array that mapBindings returns. Slot 0 is taken by the root
    // RelativeLayout, so the ids start at 1.
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.img_about, 2);
    viewsWithIds.put(R.id.tv_app_name, 3);
    viewsWithIds.put(R.id.version_txtv, 4);
    viewsWithIds.put(R.id.copy_right_txtv, 5);
  }

  /**
   * Starts at -1 (all bits set), so the binding reads as pending until the first executeBindings
   * resets it.
   */
  public long dirtyFlags = -1;
  public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the slot count: the root plus the five ids in viewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private AboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (TextView) bindings[5]
        , (Toolbar) bindings[1]
        , (TextView) bindings[4]
        );
        // The image and app-name views get slots but are only cast into locals and not kept, so
        // this binding gives no access to them.
        final ImageView imgAbout = (ImageView) bindings[2];
        final TextView tvAppName = (TextView) bindings[3];
        final RelativeLayout localfinalview = (RelativeLayout) bindings[0];
    localfinalview.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
    // construction.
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
      // There are no variables, so every id is reported as accepted and nothing is stored.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is bound. Resetting the flag is the whole pass, and it makes hasPendingBindings
      // return false afterwards.
      this.dirtyFlags = 0;
    }
  }
}
