/*
 * Holds the PDF viewer screen's toolbar, PDF view and two ad containers as public fields, so the
 * screen's code can reach them without id lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewerBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final LinearLayout adsInnerLayout;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final Toolbar toolbar;

  public PdfViewerBaseBinding(Object _bindingComponent, View _root,
      FrameLayout adPlaceholder, LinearLayout adsInnerLayout, PDFView pdfView, Toolbar toolbar) {
    // The 0 means no tracked fields, because the screen has no observable data.
    super(_bindingComponent, _root, 0);
    this.adPlaceholder = adPlaceholder;
    this.adsInnerLayout = adsInnerLayout;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
  }

  public static final int VARIABLE_COUNT = 0;
}
