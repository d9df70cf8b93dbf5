/*
 * Wraps a FrameLayout root that must contain one DisablePagingViewPager with the details_pager id.
 * bind finds it, casts the root and returns the binding, or throws a NullPointerException naming
 * details_pager if it is absent.
 */
package app.ui.binding;

import ai.sync.base.callerdialog.DisablePagingViewPager;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DisablePagingViewPager detailsPager;

  private DetailsPagerBinding(@NonNull FrameLayout rootView,
      @NonNull DisablePagingViewPager detailsPager) {
    this.rootView = rootView;
    this.detailsPager = detailsPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPagerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing it is reported by its resource name.
    int id;
    // With only one child, id can only be details_pager when the block is left early.
    missingId: {
      id = R.id.details_pager;
      DisablePagingViewPager detailsPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsPager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new DetailsPagerBinding((FrameLayout) rootView, detailsPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
