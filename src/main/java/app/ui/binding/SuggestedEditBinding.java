/*
 * Keeps typed references to an edit row made of a done icon and an EditText inside a
 * ConstraintLayout. The static bind method finds both children by id under the given root, stops
 * at the first that is absent and throws naming its resource. Otherwise it wraps them with the
 * cast root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestedEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icDoneBtn;

  @NonNull
  public final EditText suggestedEditText;

  private SuggestedEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icDoneBtn,
      @NonNull EditText suggestedEditText) {
    this.rootView = rootView;
    this.icDoneBtn = icDoneBtn;
    this.suggestedEditText = suggestedEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestedEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ic_done_btn;
      ImageView icDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (icDoneBtn == null) {
        break missingId;
      }

      id = R.id.suggested_edit_text;
      // The view under R.id.suggested_edit_text must be an EditText; a plain TextView there fails
      // the cast at this assignment.
      EditText suggestedEditText = ViewBindings.findChildViewById(rootView, id);
      if (suggestedEditText == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root of another class throws ClassCastException
      // instead of the missing-view exception.
      return new SuggestedEditBinding((ConstraintLayout) rootView, icDoneBtn, suggestedEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
