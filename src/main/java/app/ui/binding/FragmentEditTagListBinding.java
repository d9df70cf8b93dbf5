/*
 * Binds the views of a tag-list editing screen rooted at a ConstraintLayout. bind walks nine ids
 * in declaration order and stops at the first absent one, throwing a NullPointerException that
 * carries that id's resource name. When all nine resolve, it builds the binding through the
 * private constructor, which only stores the references. The class keeps no other state, so each
 * binding is tied to the single view tree that was passed to bind.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.akexorcist.roundcornerprogressbar.indeterminate.IndeterminateCenteredRoundCornerProgressBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEditTagListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addTagButton;

  @NonNull
  public final FloatingActionButton addTagFloatingButton;

  @NonNull
  public final TextView editTagsButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final IndeterminateCenteredRoundCornerProgressBar progress;

  @NonNull
  public final ImageView saveChangesButton;

  @NonNull
  public final CoordinatorLayout tagsListCoordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and bind has already null-checked
   * every argument passed here.
   */
  private FragmentEditTagListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTagButton,
      @NonNull FloatingActionButton addTagFloatingButton, @NonNull TextView editTagsButton,
      @NonNull TextView emptyText, @NonNull RecyclerView list,
      @NonNull IndeterminateCenteredRoundCornerProgressBar progress,
      @NonNull ImageView saveChangesButton,
      @NonNull CoordinatorLayout tagsListCoordinatorLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addTagButton = addTagButton;
    this.addTagFloatingButton = addTagFloatingButton;
    this.editTagsButton = editTagsButton;
    this.emptyText = emptyText;
    this.list = list;
    this.progress = progress;
    this.saveChangesButton = saveChangesButton;
    this.tagsListCoordinatorLayout = tagsListCoordinatorLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If the passed view is not a ViewGroup, findChildViewById returns null for every id, so the
   * first id, addTagButton, is reported missing.
   */
  @NonNull
  public static FragmentEditTagListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addTagButton;
      TextView addTagButton = ViewBindings.findChildViewById(rootView, id);
      if (addTagButton == null) {
        break missingId;
      }

      id = R.id.addTagFloatingButton;
      // The unchecked cast requires a FloatingActionButton under this id; a plain button here
      // throws ClassCastException rather than the missing-view message.
      FloatingActionButton addTagFloatingButton = ViewBindings.findChildViewById(rootView, id);
      if (addTagFloatingButton == null) {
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
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      IndeterminateCenteredRoundCornerProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The layout id save_changes_btn differs from the field name saveChangesButton, so an error
      // message shows save_changes_btn, and renaming either one means updating this lookup.
      id = R.id.save_changes_btn;
      ImageView saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      // This CoordinatorLayout is found as a descendant and is a different view from the
      // ConstraintLayout root that getRoot returns.
      id = R.id.tagsListCoordinatorLayout;
      CoordinatorLayout tagsListCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsListCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new FragmentEditTagListBinding((ConstraintLayout) rootView, addTagButton, addTagFloatingButton,
          editTagsButton, emptyText, list, progress, saveChangesButton, tagsListCoordinatorLayout,
          toolbar);
    }
    // Example: if only toolbar is absent, the eight earlier lookups succeed, id still holds
    // R.id.toolbar, and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
