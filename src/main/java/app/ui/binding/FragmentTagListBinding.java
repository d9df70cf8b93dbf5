/*
 * Binds a list screen's views, rooted in a ConstraintLayout, to typed fields. These include the
 * action buttons, an empty-state text, a RecyclerView, a progress bar, a search toolbar and a
 * CoordinatorLayout. bind searches the root for each child in a fixed order and stops at the first
 * absent one. In that case it throws with the resource name, and otherwise it builds the binding
 * from every view found.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.board.view.SearchToolbarView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;

public final class FragmentTagListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTagButton;

  @NonNull
  public final TextView editTagsButton;

  @NonNull
  public final TextView emptyText;

  /**
   * The field names differ from the ids. This field comes from R.id.list and progressBar comes
   * from R.id.progress, so search layout files for those ids, not for the field names.
   */
  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final IndeterminateCenteredRoundCornerProgressBar progressBar;

  @NonNull
  public final SearchToolbarView searchToolbar;

  /**
   * Bound from R.id.tagsListCoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout tagsListLayout;

  private FragmentTagListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTagButton,
      @NonNull TextView editTagsButton, @NonNull TextView emptyText,
      @NonNull RecyclerView tagsList, @NonNull IndeterminateCenteredRoundCornerProgressBar progressBar,
      @NonNull SearchToolbarView searchToolbar, @NonNull CoordinatorLayout tagsListLayout) {
    this.rootView = rootView;
    this.addTagButton = addTagButton;
    this.editTagsButton = editTagsButton;
    this.emptyText = emptyText;
    this.tagsList = tagsList;
    this.progressBar = progressBar;
    this.searchToolbar = searchToolbar;
    this.tagsListLayout = tagsListLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Seven lookups run in declaration order, and each must return non-null before the next one
   * starts. The cast to ConstraintLayout comes last, so it runs only once every child has been
   * found.
   */
  @NonNull
  public static FragmentTagListBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.addTagButton;
      TextView addTagButton = ViewBindings.findChildViewById(rootView, id);
      if (addTagButton == null) {
        break missingId;
      }

      id = R.id.editTagsButton;
      TextView editTagsButton = ViewBindings.findChildViewById(rootView, id);
      if (editTagsButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.progress;
      IndeterminateCenteredRoundCornerProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchToolbarView;
      SearchToolbarView searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      id = R.id.tagsListCoordinatorLayout;
      CoordinatorLayout tagsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsListLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is some other layout type, even though every child
      // was found.
      return new FragmentTagListBinding((ConstraintLayout) rootView, addTagButton, editTagsButton,
          emptyText, tagsList, progressBar, searchToolbar, tagsListLayout);
    }
    // The id is left at the failed lookup. For example, if R.id.searchToolbarView is absent, the
    // message ends with id/searchToolbarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
