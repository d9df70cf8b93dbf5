/*
 * Binds a list-editing screen whose root is a LinearLayout: bind looks up discard and save
 * buttons, a RecyclerView and a default toolbar container, in that order, and stops at the first
 * one missing with a NullPointerException naming it. The binding holds the found views as final
 * public fields, and getRoot returns the root that was passed in.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView discardChangesButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView saveChangesButton;

  @NonNull
  public final LinearLayout toolbarDefault;

  /**
   * discardChangesButton and saveChangesButton share a type, so swapping them here or in the call
   * from bind would compile but bind each field to the other's view.
   */
  private EditListBinding(@NonNull LinearLayout rootView, @NonNull ImageView discardChangesButton,
      @NonNull RecyclerView list, @NonNull ImageView saveChangesButton,
      @NonNull LinearLayout toolbarDefault) {
    this.rootView = rootView;
    this.discardChangesButton = discardChangesButton;
    this.list = list;
    this.saveChangesButton = saveChangesButton;
    this.toolbarDefault = toolbarDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditListBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out here with id set and reaches the single throw below.
    missingId: {
      id = R.id.discard_changes_btn;
      ImageView discardChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (discardChangesButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.save_changes_btn;
      ImageView saveChangesButton = ViewBindings.findChildViewById(rootView, id);
      if (saveChangesButton == null) {
        break missingId;
      }

      id = R.id.toolbar_default;
      LinearLayout toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new EditListBinding((LinearLayout) rootView, discardChangesButton, list,
          saveChangesButton, toolbarDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
