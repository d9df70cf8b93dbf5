/*
 * Wraps a LinearLayout root and the single EditText found under id messageEditText. If that id is
 * absent, bind throws a NullPointerException naming it.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText messageEdit;

  private MessageInputBinding(@NonNull LinearLayout rootView, @NonNull EditText messageEdit) {
    this.rootView = rootView;
    this.messageEdit = messageEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The field is messageEdit but the id is messageEditText; the layout must keep the id. A
   * non-LinearLayout root throws ClassCastException after the lookup succeeds.
   */
  @NonNull
  public static MessageInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageEditText;
      EditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      return new MessageInputBinding((LinearLayout) rootView, messageEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
