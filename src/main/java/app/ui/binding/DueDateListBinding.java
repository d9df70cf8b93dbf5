/*
 * Binds a ConstraintLayout-rooted layout holding a description text, a RecyclerView list and a
 * page-number text; bind resolves the three children in order and either builds the binding or
 * throws a NullPointerException naming the first ID it could not find.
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

public final class DueDateListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dueDateDescription;

  @NonNull
  public final RecyclerView dueDateList;

  @NonNull
  public final TextView pageNumber;

  private DueDateListBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Lookups run description, list, page number; for example, if both due_date_list and page_number
   * are absent, the break happens at the second lookup and only R.id.due_date_list is named in the
   * message.
   */
  @NonNull
  public static DueDateListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.due_date_description;
      TextView dueDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dueDateDescription == null) {
        break missingId;
      }

      id = R.id.due_date_list;
      RecyclerView dueDateList = ViewBindings.findChildViewById(rootView, id);
      if (dueDateList == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found, so a wrong
      // root type surfaces as ClassCastException rather than as a missing ID.
      return new DueDateListBinding((ConstraintLayout) rootView, dueDateDescription, dueDateList,
          pageNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
