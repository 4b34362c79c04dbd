/*
 * Binds a layout whose root LinearLayout holds a single SwitchButton under switch_id. The
 * superclass constructor takes only the component and the root, so the switch is not kept as a
 * field. Rebinding has no variables and only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class SwitchBinding extends NativeAdBaseBinding2 {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // The switch takes slot 1 and the root takes slot 0, hence the count of 2 below.
    viewsWithIds.put(R.id.switch_id, 1);
  }

  public long dirtyFlags = -1;
  public SwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private SwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root);
        // Cast from its slot into a local and then discarded.
        final SwitchButton switchId = (SwitchButton) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules the first rebind pass.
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
      // Every variable id is accepted without storing a value.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag completes the pass.
      this.dirtyFlags = 0;
    }
  }
}
