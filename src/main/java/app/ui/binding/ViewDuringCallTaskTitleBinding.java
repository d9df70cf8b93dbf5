/*
 * Binds the in-call task title editor: a done image, a text for the letter count and an EditText,
 * under a ConstraintLayout root. bind looks up ic_done_btn, letters_number and suggested_edit_text
 * in that order, and the binding is built only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot() returns the ConstraintLayout, which
 * no field aliases.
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

public final class ViewDuringCallTaskTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView doneBtn;

  @NonNull
  public final TextView lettersNumber;

  @NonNull
  public final EditText suggestedEditText;

  private ViewDuringCallTaskTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView doneBtn,
      @NonNull TextView lettersNumber, @NonNull EditText suggestedEditText) {
    this.rootView = rootView;
    this.doneBtn = doneBtn;
    this.lettersNumber = lettersNumber;
    this.suggestedEditText = suggestedEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens after the three lookups, so a missing id
   * is reported before a wrong root type.
   */
  @NonNull
  public static ViewDuringCallTaskTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id ic_done_btn feeds the field doneBtn, so the layout must keep ic_done_btn whatever
      // the field is called.
      id = R.id.ic_done_btn;
      ImageView doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.letters_number;
      TextView lettersNumber = ViewBindings.findChildViewById(rootView, id);
      if (lettersNumber == null) {
        break missingId;
      }

      // Checked last, so a layout missing both letters_number and this field reports only
      // letters_number.
      id = R.id.suggested_edit_text;
      EditText suggestedEditText = ViewBindings.findChildViewById(rootView, id);
      if (suggestedEditText == null) {
        break missingId;
      }

      return new ViewDuringCallTaskTitleBinding((ConstraintLayout) rootView, doneBtn, lettersNumber,
          suggestedEditText);
    }
    // Turns the numeric id into its resource name, for example one ending in
    // id/suggested_edit_text, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
