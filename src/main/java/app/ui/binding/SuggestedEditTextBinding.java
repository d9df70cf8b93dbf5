/*
 * Binds an edit field with a ConstraintLayout root, an ImageView (doneBtn), a TextView
 * (lettersNumber) and an EditText (suggestedEditText). bind looks them up in that order. Only when
 * all three exist does it cast the root and build the binding; otherwise it throws a
 * NullPointerException naming the missing resource.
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

public final class SuggestedEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its resource id: the view is found by ic_done_btn, and that id is
   * what an error message reports.
   */
  @NonNull
  public final ImageView doneBtn;

  @NonNull
  public final TextView lettersNumber;

  @NonNull
  public final EditText suggestedEditText;

  private SuggestedEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView doneBtn,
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

  @NonNull
  public static SuggestedEditTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If ic_done_btn and suggested_edit_text are both absent, only ic_done_btn is reported,
      // because the block is left at the first null.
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

      id = R.id.suggested_edit_text;
      EditText suggestedEditText = ViewBindings.findChildViewById(rootView, id);
      if (suggestedEditText == null) {
        break missingId;
      }

      // Any root other than a ConstraintLayout fails this cast with ClassCastException.
      return new SuggestedEditTextBinding((ConstraintLayout) rootView, doneBtn, lettersNumber,
          suggestedEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
