/*
 * Binds the PDF viewer layout. The static table gives each id'd view a slot, mapBindings collects
 * six views, and four of them are cast and passed to the base class in its parameter order. No
 * variables are bound, so rebinding only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.github.barteksc.pdfviewer.PDFView;
import com.qualevel.converter.jpgtopdf.filemaker.R;

public final class PdfViewerBinding extends PdfViewerBaseBinding {
  @Nullable
  public static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root RelativeLayout, and the five ids fill slots 1 to 5.
    viewsWithIds.put(R.id.toolbar, 1);
    viewsWithIds.put(R.id.ads_layout, 2);
    viewsWithIds.put(R.id.ads_inner_ll, 3);
    viewsWithIds.put(R.id.adplaceholder_fl, 4);
    viewsWithIds.put(R.id.pdf_view, 5);
  }

  public long dirtyFlags = -1;
  public PdfViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 covers slots 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
  }

  // Receives the views mapped from the layout before the superclass constructor runs.
  private PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base order (placeholder, inner layout, PDF view, toolbar) takes slots 4, 3, 5 and 1.
    // Using a wrong index here would cast the wrong view type and throw ClassCastException.
    super(bindingComponent, root
        , (FrameLayout) bindings[4]
        , (LinearLayout) bindings[3]
        , (PDFView) bindings[5]
        , (Toolbar) bindings[1]
        );
        // The outer ads_layout (slot 2) and the root are read but not exposed as fields.
        final LinearLayout adsLayout = (LinearLayout) bindings[2];
        final RelativeLayout localfinalview = (RelativeLayout) bindings[0];
    localfinalview.setTag(null);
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
      // The layout has no variables, so every id returns true without storing anything.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clears the flag. There are no view properties to update.
      this.dirtyFlags = 0;
    }
  }
}
