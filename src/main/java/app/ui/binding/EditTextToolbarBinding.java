/*
 * Gives typed access to an edit field, a toolbar and the card that holds it, all inside a
 * LinearLayout root. bind looks up the three children by id in order. It either returns a fully
 * populated instance or throws, naming the first missing id.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class EditTextToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialCardView toolbarContainer;

  private EditTextToolbarBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull Toolbar toolbar, @NonNull MaterialCardView toolbarContainer) {
    this.rootView = rootView;
    this.editText = editText;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout only after all three lookups succeed. A root of the wrong
   * type that also lacks a child therefore reports the missing view first.
   */
  @NonNull
  public static EditTextToolbarBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      MaterialCardView toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      return new EditTextToolbarBinding((LinearLayout) rootView, editText, toolbar,
          toolbarContainer);
    }
    // Reached only through a break. For example, id is R.id.toolbar_container when the edit field
    // and toolbar are found but the card is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
