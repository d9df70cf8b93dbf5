/*
 * Binds a small layout rooted in a LinearLayout with one text view for a phone number; bind finds
 * that view or throws with its id name, then casts the root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhoneNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView phoneNumberText;

  private PhoneNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView phoneNumberText) {
    this.rootView = rootView;
    this.phoneNumberText = phoneNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberBinding bind(@NonNull View rootView) {
    // If the child exists but is not a TextView, the typed assignment throws ClassCastException
    // instead of the missing-view NullPointerException below.
    TextView phoneNumberText = ViewBindings.findChildViewById(rootView, R.id.phone_number_text);
    if (phoneNumberText == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.phone_number_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PhoneNumberBinding((LinearLayout) rootView, phoneNumberText);
  }
}
