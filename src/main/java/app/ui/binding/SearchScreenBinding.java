/*
 * Binds the search screen: a card-wrapped toolbar, a text field and a RecyclerView list under a
 * LinearLayout root. bind takes the root as container, then looks up edit_text, list, toolbar and
 * toolbar_container in order, stopping at the first missing id. All five fields and the root are
 * then held in final fields. container and getRoot() are the same object.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText editText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialCardView toolbarContainer;

  private SearchScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull EditText editText, @NonNull RecyclerView list, @NonNull Toolbar toolbar,
      @NonNull MaterialCardView toolbarContainer) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.list = list;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root cast for container runs before any lookup. A root that is not a LinearLayout throws
   * ClassCastException at once, before any missing id can be reported.
   */
  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No id is assigned before this line. That is still correct, because each break below comes
      // after id is set.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar_container is checked after toolbar, even though it is the card around it in the
      // field list. A layout missing only the card gets past the toolbar check and fails here.
      id = R.id.toolbar_container;
      MaterialCardView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new SearchScreenBinding((LinearLayout) rootView, container, editText, list, toolbar,
          toolbarContainer);
    }
    // id holds the first id not found. For example, if list is missing, the message ends in
    // id/list and toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
