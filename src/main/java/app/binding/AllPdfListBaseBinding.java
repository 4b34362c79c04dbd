/*
 * Exposes the PDF list screen's views and one bindable click handler to its activity, and inflates
 * that screen's layout into a binding. The constructor receives the ad containers, the list, the
 * nested progress binding, a button, a toolbar and the with-data and without-data layouts. A
 * subclass implements setPdfList to receive the handler.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevel.converter.activities.AllPdfListActivity;
import com.qualevel.converter.jpgtopdf.filemaker.R;

/**
 * Base for the PDF list screen. progressBinding is a nested ProgressBaseBinding rather than a plain
 * view.
 */
public abstract class AllPdfListBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final LinearLayout adsInnerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBaseBinding progressBinding;

  @NonNull
  public final Button button;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout withDataLayout;

  @NonNull
  public final RelativeLayout withoutDataLayout;

  /**
   * Handler used by the subclass when it binds. It is null until setPdfList supplies one.
   */
  @Bindable
  public AllPdfListActivity.ClickHandler pdfList;

  public AllPdfListBaseBinding(Object _bindingComponent, View _root,
      FrameLayout adPlaceholder, LinearLayout adsInnerLayout, RecyclerView recyclerView,
      ProgressBaseBinding progressBinding, Button button, Toolbar toolbar,
      RelativeLayout withDataLayout, RelativeLayout withoutDataLayout) {
    // The 1 reserves one tracked-field slot for change listeners. Every other base binding in this
    // package passes 0.
    super(_bindingComponent, _root, 1);
    this.adPlaceholder = adPlaceholder;
    this.adsInnerLayout = adsInnerLayout;
    this.recyclerView = recyclerView;
    this.progressBinding = progressBinding;
    this.button = button;
    this.toolbar = toolbar;
    this.withDataLayout = withDataLayout;
    this.withoutDataLayout = withoutDataLayout;
  }

  /**
   * Takes the handler to bind. The annotation allows null.
   */
  public abstract void setPdfList(@Nullable AllPdfListActivity.ClickHandler pdfList);

  public static final int VARIABLE_COUNT = 0;

  /**
   * Inflates activity_all_pdf_list detached (null parent, attachToParent false) with the default
   * binding component. The caller must add the returned root to a window or parent itself.
   */
  public static AllPdfListBaseBinding inflate(LayoutInflater inflater) {
    return inflateInternal(inflater, R.layout.activity_all_pdf_list, null, false, DataBindingUtil.getDefaultComponent());
  }
}
