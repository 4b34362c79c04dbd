/*
 * Binds a progress overlay layout. The id table assigns slots to a container, two progress bars
 * and a message text, mapBindings collects five views, and the base class keeps the message view
 * and the root. No variables are bound, so the rebind cycle only sets and clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class ProgressBinding extends ProgressBaseBinding {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 4 follow the id order here, and slot 0 is the root RelativeLayout.
    viewsWithIds.put(R.id.progress_ll, 1);
    viewsWithIds.put(R.id.progress_bar_blue, 2);
    viewsWithIds.put(R.id.progress_bar_white, 3);
    viewsWithIds.put(R.id.progress_msg_txtv, 4);
  }

  public long dirtyFlags = -1;
  public ProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private ProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4 is progress_msg_txtv, and slot 0 is the root, which the base class stores as
    // rootLayout.
    super(bindingComponent, root
        , (TextView) bindings[4]
        , (RelativeLayout) bindings[0]
        );
        // Both progress bars and their LinearLayout container are read but not kept, so this
        // binding gives no access to them.
        final ProgressBar progressBarBlue = (ProgressBar) bindings[2];
        final ProgressBar progressBarWhite = (ProgressBar) bindings[3];
        final LinearLayout progressLl = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and requests the first rebind.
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
      // There are no variables, so every id returns true with nothing stored.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The only work is resetting the flag.
      this.dirtyFlags = 0;
    }
  }
}
