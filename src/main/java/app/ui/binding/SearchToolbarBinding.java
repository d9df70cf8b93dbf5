/*
 * Binds a toolbar area made of a free-trial strip banner and a main toolbar view. bind finds both
 * below a root of any View type, and inflate adds the layout's views to a given parent and binds
 * the parent itself, so getRoot then returns that parent. If either view is missing, bind ends
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.board.view.MainToolbarView;
import ai.sync.calls.purchase.view.FreeTrialStripBannerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FreeTrialStripBannerView freeTrialStripBanner;

  @NonNull
  public final MainToolbarView mainToolbar;

  private SearchToolbarBinding(@NonNull View rootView,
      @NonNull FreeTrialStripBannerView freeTrialStripBanner, @NonNull MainToolbarView mainToolbar) {
    this.rootView = rootView;
    this.freeTrialStripBanner = freeTrialStripBanner;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding bind(@NonNull View rootView) {
    // Holds the resource id being looked up; it is read after the block only when a lookup failed.
    int id;
    missingId: {
      id = R.id.freeTrialStripBannerView;
      FreeTrialStripBannerView freeTrialStripBanner = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialStripBanner == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      MainToolbarView mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new SearchToolbarBinding(rootView, freeTrialStripBanner, mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit run-time null check, since @NonNull is only an annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views directly to parent, so bind searches parent for them.
    inflater.inflate(R.layout.view_search_toolbar, parent);
    return bind(parent);
  }
}
