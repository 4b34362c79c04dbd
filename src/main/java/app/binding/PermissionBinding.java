/*
 * Binds the permission screen and routes its two button clicks to the activity behind the action
 * handler. The constructor builds two PositionClickListener objects tagged 1 and 2, each given
 * this binding as its callback. The first executeBindings after an invalidate attaches them to the
 * close and OK buttons. setPermission stores the handler and requests a rebind, and onItemClick
 * reads the handler at click time, so clicks do nothing while it is null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.qualevel.converter.activities.PermissionActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

import clicks.PositionClickListener;

public final class PermissionBinding extends PermissionBaseBinding implements PositionClickListener.ItemClickCallback {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Only the image and text have id entries, at slots 3 and 4. Slots 1 and 2 hold the close and
    // OK buttons read in the constructor.
    viewsWithIds.put(R.id.permission_imgv, 3);
    viewsWithIds.put(R.id.permission_txtv, 4);
  }
  @NonNull
  public final Button permissionOkBtn;
  /**
   * Tagged 2 and attached to the OK button in executeBindings.
   */
  @Nullable
  public final PositionClickListener okListener;
  /**
   * Tagged 1 and attached to the close button.
   */
  @Nullable
  public final PositionClickListener backListener;

  /**
   * Bit 0x1 marks a handler change and bit 0x2 a full invalidate. The initial -1 is replaced by
   * 0x2 when the constructor calls invalidateAll.
   */
  public long dirtyFlags = -1;
  public PermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private PermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageButton) bindings[1]
        );
        final ImageView permissionImgv = (ImageView) bindings[3];
        final TextView permissionTxtv = (TextView) bindings[4];
        this.closeButton.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.permissionOkBtn = (Button) bindings[2];
        this.permissionOkBtn.setTag(null);
    setRootTag(root);
    // Created after super() returns because they need this binding as their callback. They stay
    // unattached until executeBindings sees bit 0x2.
    okListener = new PositionClickListener(this, 2);
    backListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void onItemClick(int position, View view) {
    // Position 1 comes from backListener and position 2 from okListener. Any other position is
    // ignored.
    switch (position) {
      case 1: {
        PermissionActivity.ActionHandler permission = this.permission;
        if (permission != null) {
          permission.getActivity().onBackPressed();
        }
        break;
      }
      case 2: {
        PermissionActivity.ActionHandler permission = this.permission;
        if (permission != null) {
          permission.getActivity().onPermissionResult(true);
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
      // Variable id 1 is the permission handler, the same id that setPermission passes to
      // notifyPropertyChanged. Any other id returns false to show it was not consumed.
      if (1 == variableId) {
          setPermission((PermissionActivity.ActionHandler) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public void setPermission(@Nullable PermissionActivity.ActionHandler permission) {
    this.permission = permission;
    synchronized(this) {
      // Sets only bit 0x1, which executeBindings does not act on, so a new handler does not
      // reattach listeners. Clicks pick up the new handler through the field instead.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    // Schedules executeBindings after observers have been told that property 1 changed.
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-invalidate bit, which makes the next executeBindings attach both
        // click listeners.
        dirtyFlags = 0x2L;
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives during binding sets a
    // fresh bit and gets its own pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // After construction the flags are 0x2, so the listeners attach. After a later setPermission
    // alone the flags are 0x1, and this branch is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
        this.closeButton.setOnClickListener(backListener);
        this.permissionOkBtn.setOnClickListener(okListener);
    }
  }
}
