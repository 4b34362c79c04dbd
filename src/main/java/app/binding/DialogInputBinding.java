/*
 * Binds a dialog layout made of a text input and two buttons under a root LinearLayout.
 * mapBindings fills four slots from the id table, and only the root is kept, through the base
 * class. invalidateAll and executeBindings just set and clear a single dirty flag, because the
 * layout has no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class DialogInputBinding extends DialogInputBaseBinding {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Ids map to slots 1 to 3, and slot 0 belongs to the root view.
    viewsWithIds.put(R.id.input_edtxtv, 1);
    viewsWithIds.put(R.id.negative_btn, 2);
    viewsWithIds.put(R.id.positive_btn, 3);
  }

  public long dirtyFlags = -1;
  public DialogInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 must cover the highest slot index (3) plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private DialogInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (LinearLayout) bindings[0]
        );
        // These views are read from their slots but not stored, so this binding exposes none of
        // them.
        final EditText inputEdtxtv = (EditText) bindings[1];
        final Button negativeBtn = (Button) bindings[2];
        final Button positiveBtn = (Button) bindings[3];
    this.linearLayout.setTag(null);
    setRootTag(root);
    // Puts the binding into the pending state and requests the first rebind.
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
      // No variables exist here, so any id and value are accepted and ignored.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Only resets the flag, since the layout has nothing to bind.
      this.dirtyFlags = 0;
    }
  }
}
