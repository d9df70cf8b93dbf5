/*
 * Wraps an inflated layout whose root is a FrameLayout and exposes its one required child, an
 * AddLogoView, which bind looks up once. Callers inflate the layout themselves and pass its root
 * to bind; getRoot hands back that same root.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.businesscard.feature.edit.view.AddLogoView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddLogoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AddLogoView addLogoView;

  private AddLogoBinding(@NonNull FrameLayout rootView, @NonNull AddLogoView addLogoView) {
    this.rootView = rootView;
    this.addLogoView = addLogoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLogoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the resource that was not
    // found, so the exception after the block can name it.
    missingId: {
      id = R.id.add_logo_view;
      AddLogoView addLogoView = ViewBindings.findChildViewById(rootView, id);
      if (addLogoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout.
      return new AddLogoBinding((FrameLayout) rootView, addLogoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
