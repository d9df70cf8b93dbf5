/*
 * Binds the main screen shell rooted in a FrameLayout: a drawer layout, its navigation view, and
 * two frame containers. bind looks them up inside a labeled block in the order drawer, main
 * container, navigation view, root container. It stores each id first, so a failed lookup exits
 * with that id for the single throw below.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

public final class MainDrawerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FrameLayout rootContainer;

  private MainDrawerBinding(@NonNull FrameLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull FrameLayout mainContainer, @NonNull NavigationView navView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.mainContainer = mainContainer;
    this.navView = navView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDrawerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each break happens at the first miss, so a layout missing both nav_view and root_container
    // reports only nav_view.
    missingId: {
      id = R.id.drawer;
      DrawerLayout drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // All four children were found when control gets here, and the root must be a FrameLayout or
      // the cast throws ClassCastException.
      return new MainDrawerBinding((FrameLayout) rootView, drawer, mainContainer, navView,
          rootContainer);
    }
    // Only a break reaches this line, with id holding the id of the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
