/*
 * Binds a due-date page rooted at a ConstraintLayout, with a description text, a RecyclerView list
 * and a page number text. bind resolves these three ids in that order and throws, naming the first
 * one it cannot find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDuringCallDueDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dueDateDescription;

  @NonNull
  public final RecyclerView dueDateList;

  @NonNull
  public final TextView pageNumber;

  private ViewDuringCallDueDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dueDateDescription, @NonNull RecyclerView dueDateList,
      @NonNull TextView pageNumber) {
    this.rootView = rootView;
    this.dueDateDescription = dueDateDescription;
    this.dueDateList = dueDateList;
    this.pageNumber = pageNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDuringCallDueDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.due_date_description;
      TextView dueDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dueDateDescription == null) {
        break missingId;
      }

      id = R.id.due_date_list;
      // The unchecked cast means a view under due_date_list that is not a RecyclerView throws
      // ClassCastException instead of the missing-view message.
      RecyclerView dueDateList = ViewBindings.findChildViewById(rootView, id);
      if (dueDateList == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups succeeded.
      return new ViewDuringCallDueDateBinding((ConstraintLayout) rootView, dueDateDescription, dueDateList,
          pageNumber);
    }
    // Example: with due_date_description and due_date_list present but page_number absent, id
    // holds R.id.page_number and the message ends in id/page_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
