/*
 * Binds a ConstraintLayout root to its done image, its page-number and skip text views, and its
 * suggestion edit text. bind resolves the four children in the order the constructor takes them
 * and returns a binding. Otherwise it throws, naming the first child ID that cannot be found under
 * the root.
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

public final class FragmentAfterCallPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView doneButton;

  @NonNull
  public final TextView pageNumber;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final EditText suggestedEditText;

  /**
   * pageNumber and skipButton are both TextView, so swapping them in the call at the end of bind
   * would still compile but wire each field to the other view.
   */
  private FragmentAfterCallPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView doneButton,
      @NonNull TextView pageNumber, @NonNull TextView skipButton,
      @NonNull EditText suggestedEditText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.pageNumber = pageNumber;
    this.skipButton = skipButton;
    this.suggestedEditText = suggestedEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAfterCallPageBinding bind(@NonNull View rootView) {
    int id;
    // Field names differ from the IDs here: doneButton comes from ic_done_btn and skipButton from
    // skip_btn. Example: if only page_number is missing, id is R.id.page_number when the block
    // breaks, and the exception names that ID.
    missingId: {
      id = R.id.ic_done_btn;
      ImageView doneButton = ViewBindings.findChildViewById(rootView, R.id.ic_done_btn);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.page_number;
      TextView pageNumber = ViewBindings.findChildViewById(rootView, R.id.page_number);
      if (pageNumber == null) {
        break missingId;
      }

      id = R.id.skip_btn;
      TextView skipButton = ViewBindings.findChildViewById(rootView, R.id.skip_btn);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.suggested_edit_text;
      EditText suggestedEditText = ViewBindings.findChildViewById(rootView, R.id.suggested_edit_text);
      if (suggestedEditText == null) {
        break missingId;
      }

      return new FragmentAfterCallPageBinding((ConstraintLayout) rootView, doneButton, pageNumber,
          skipButton, suggestedEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
