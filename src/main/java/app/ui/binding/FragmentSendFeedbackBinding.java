/*
 * Binds a LinearLayout root to its text field, send image and toolbar. bind looks the three
 * children up under the root in turn and returns a binding once all of them exist. Otherwise it
 * throws a NullPointerException carrying the resource name of the first ID not found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSendFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSendFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull ImageView sendButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editText = editText;
    this.sendButton = sendButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs differ from the field names: editText comes from edit and sendButton from ivSend.
      id = R.id.edit;
      EditText editText = ViewBindings.findChildViewById(rootView, R.id.edit);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ivSend;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, R.id.ivSend);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSendFeedbackBinding((LinearLayout) rootView, editText, sendButton, toolbar);
    }
    // getResourceName turns the integer ID left in id into its readable resource name, so the
    // message names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
