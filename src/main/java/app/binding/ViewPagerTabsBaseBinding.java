/*
 * Abstract holder for the tab layout, toolbar, a plain view and the custom view pager of a tabbed
 * screen, stored in final fields by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.qualevel.helper.CustomViewPager;

public abstract class ViewPagerTabsBaseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayoutTb;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view2;

  @NonNull
  public final CustomViewPager viewpager;

  public ViewPagerTabsBaseBinding(Object _bindingComponent, View _root,
      TabLayout tabLayoutTb, Toolbar toolbar, View view2, CustomViewPager viewpager) {
    // Passing 0 reserves no observed local fields for this binding.
    super(_bindingComponent, _root, 0);
    this.tabLayoutTb = tabLayoutTb;
    this.toolbar = toolbar;
    this.view2 = view2;
    this.viewpager = viewpager;
  }

}
