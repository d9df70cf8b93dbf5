/*
 * Binds a LinearLayout whose only looked-up child is a SearchToolbarView. bind finds
 * searchToolbarView and then passes the root both as the binding root and as container, so those
 * two fields hold the same view. A missing search toolbar raises a NullPointerException naming its
 * id.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.board.view.SearchToolbarView;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchToolbarBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SearchToolbarView searchToolbarView;

  private SearchToolbarBinding2(@NonNull LinearLayout rootView,
      @NonNull SearchToolbarView searchToolbarView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.searchToolbarView = searchToolbarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarBinding2 bind(@NonNull View rootView) {
    // Holds the id under lookup so the code after the labelled block can name it in the error.
    int id;
    missingId: {
      id = R.id.searchToolbarView;
      SearchToolbarView searchToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbarView == null) {
        break missingId;
      }

      // The root view doubles as the container.
      LinearLayout container = (LinearLayout) rootView;

      return new SearchToolbarBinding2(container, searchToolbarView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
