/*
 * Binds the start screen's views and sends a click on the start layout to the next screen through
 * the handler. The constructor maps 14 slots with no includes, passes typed views to
 * StartBaseBinding and creates one PositionClickListener with id 1. invalidateAll sets bit 0x2, so
 * the next executeBindings attaches that listener. setHandler sets bit 0x1, which does not
 * reattach the listener, because the handler is read when the click happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualevel.converter.activities.StartActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;
import com.wang.avi.AVLoadingIndicatorView;

import clicks.PositionClickListener;

public final class StartBinding extends StartBaseBinding implements PositionClickListener.ItemClickCallback {

  /**
   * Maps view ids to slots 2 to 13. Slot 0 is the root and slot 1 is the start layout, and neither
   * is in this map.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Dirty bits: 0x1 means the handler was set and 0x2 means a full invalidation. The constructor's
   * invalidateAll replaces the initial -1 with 0x2.
   */
  public long mDirtyFlags = -1L;

  @Nullable
  public final PositionClickListener startClickListener;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.paid_rl, 2);
    sViewsWithIds.put(R.id.paid_appicon_imgv, 3);
    sViewsWithIds.put(R.id.avi_paid, 4);
    sViewsWithIds.put(R.id.tv_app_name_label, 5);
    sViewsWithIds.put(R.id.unpaid_rl, 6);
    sViewsWithIds.put(R.id.ads_ll, 7);
    sViewsWithIds.put(R.id.adplaceholder_fl, 8);
    sViewsWithIds.put(R.id.unpaid_appicon_imgv, 9);
    sViewsWithIds.put(R.id.title_textview, 10);
    sViewsWithIds.put(R.id.loading_ll, 11);
    sViewsWithIds.put(R.id.avi_unpaid, 12);
    sViewsWithIds.put(R.id.imageView2, 13);
  }

  public StartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 14, null, sViewsWithIds));
  }

  private StartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (FrameLayout) bindings[8]

        , (LinearLayout) bindings[7]

        , (AVLoadingIndicatorView) bindings[4]

        , (AVLoadingIndicatorView) bindings[12]

        , (LinearLayout) bindings[11]

        , (ImageView) bindings[3]

        , (RelativeLayout) bindings[2]

        , (RelativeLayout) bindings[1]

        , (TextView) bindings[10]

        , (ImageView) bindings[9]

        , (RelativeLayout) bindings[6]
    );
    ((RelativeLayout) bindings[0]).setTag(null);
    // Slot 1 was passed to the base as startLayout, so this clears that view's tag.
    this.startLayout.setTag(null);
    setRootTag(root);
    // Id 1 is passed back to onItemClick, which ignores it.
    this.startClickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  /**
   * The listener id is ignored because there is only one listener. When a handler is set, this
   * calls navigateNext with the handler's activity and true.
   */
  @Override
  public final void onItemClick(int sourceView, View view) {
    // Copied to a local so that the null check and the call use the same handler.
    @Nullable
    StartActivity.ClickHandler clickHandler = handler;
    if (clickHandler != null) {
      StartActivity.navigateNext(clickHandler.getActivity(), true);
    }
  }

  @Override
  public final void setHandler(@Nullable StartActivity.ClickHandler handler) {
    this.handler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Id 1 is the variable id that setVariable routes here.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared together under the lock, so a bit set meanwhile waits for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Only invalidateAll's bit attaches the listener, and a handler change leaves it in place.
    if ((dirtyFlags & 0x2L) != 0) {
      this.startLayout.setOnClickListener(startClickListener);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Replaces the flags instead of adding to them, so any earlier handler bit is dropped here.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so every change notification returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 1 is rejected with false.
    if (1 == variableId) {
      setHandler((StartActivity.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
