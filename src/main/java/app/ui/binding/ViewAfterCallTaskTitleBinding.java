/*
 * Binds a ConstraintLayout row holding a done icon, a page-number label and an editable text
 * field. bind resolves ic_done_btn, page_number and suggested_edit_text beneath the root in that
 * order and throws NullPointerException naming the first one absent. The root is cast only after
 * all three are found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewAfterCallTaskTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id ic_done_btn, so the field name does not follow the id.
   */
  @NonNull
  public final ImageView doneIcon;

  @NonNull
  public final TextView pageNumber;

  /**
   * Typed as EditText, so a view under suggested_edit_text that is not an EditText makes the
   * lookup's assignment throw ClassCastException.
   */
  @NonNull
  public final EditText suggestedEditText;

  private ViewAfterCallTaskTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView doneIcon,
      @NonNull TextView pageNumber, @NonNull EditText suggestedEditText) {
    this.rootView = rootView;
    this.doneIcon = doneIcon;
    this.pageNumber = pageNumber;
    this.suggestedEditText = suggestedEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAfterCallTaskTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ic_done_btn;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, id);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.suggested_edit_text;
      EditText suggestedEditText = ViewBindings.findChildViewById(rootView, id);
      if (suggestedEditText == null) {
        break missingId;
      }

      // Reached only when all three children were found.
      return new ViewAfterCallTaskTitleBinding((ConstraintLayout) rootView, doneIcon, pageNumber,
          suggestedEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
