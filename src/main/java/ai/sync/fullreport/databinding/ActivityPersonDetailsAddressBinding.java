/*
 * Maps the activity_person_details__address layout onto typed fields for its address icon and
 * address text. The inflate methods create the view tree and always delegate to bind. The bind
 * method looks up the icon and then the text by ID, and throws a NullPointerException naming the
 * first one not found. On success it returns a binding with the root cast to LinearLayout, which
 * getRoot hands back.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPersonDetailsAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView addressIconImageView;

  @NonNull
  public final TextView addressTextView;

  private ActivityPersonDetailsAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView addressIconImageView, @NonNull TextView addressTextView) {
    this.rootView = rootView;
    this.addressIconImageView = addressIconImageView;
    this.addressTextView = addressTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonDetailsAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and without attaching, which is the same as calling
    // the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailsAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout-param generation; attaching is done by addView below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_person_details__address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailsAddressBinding bind(@NonNull View rootView) {
    // The variable id is assigned before each lookup so that, after a break out of the labeled
    // block, it identifies the absent view.
    int id;
    missingId: {
      id = R.id.addressIconImageView;
      AppCompatImageView addressIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressIconImageView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; both children must already have been found for
      // execution to reach this point.
      return new ActivityPersonDetailsAddressBinding((LinearLayout) rootView, addressIconImageView,
          addressTextView);
    }
    // Example: a layout lacking addressTextView passes the icon lookup, breaks with id equal to
    // R.id.addressTextView, and the thrown message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
