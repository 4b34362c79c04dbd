/*
 * Base binding for the navigation drawer screen, holding the drawer root, the navigation view and
 * the included app bar binding. The 1 passed to the superclass reserves one observable local
 * field, which MainDrawerBindingImpl uses to watch the app bar.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding extends ViewDataBinding {
  public static final int LAYOUT;

  @NonNull
  public final AppBarMainBinding appBar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  static {
    LAYOUT = 0;
  }

  public MainDrawerBinding(final Object _bindingComponent, final View _root,
      final AppBarMainBinding appBar, final DrawerLayout drawerLayout,
      final NavigationView navigationView) {
    super(_bindingComponent, _root, 1);
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }

}
