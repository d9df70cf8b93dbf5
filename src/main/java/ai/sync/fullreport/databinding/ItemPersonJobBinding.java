/*
 * Binds the item_person_job row, a LinearLayout holding department, job title and time text views
 * and a rounded company logo. Both inflate overloads produce the row from the layout and delegate
 * to bind, which is also the entry point for views inflated elsewhere. bind resolves the four
 * children in field order and throws a NullPointerException naming the first missing id, so a
 * returned binding never holds a null view. Unlike the education row, the root here is not exposed
 * as a separate clickable field.
 */
package ai.sync.fullreport.databinding;

import ai.sync.base.ui.custom_views.RoundedImageView;
import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPersonJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView departmentTextView;

  @NonNull
  public final RoundedImageView jobCompanyLogoImageView;

  @NonNull
  public final TextView jobTextView;

  @NonNull
  public final TextView jobTimeTextView;

  private ItemPersonJobBinding(@NonNull LinearLayout rootView, @NonNull TextView departmentTextView,
      @NonNull RoundedImageView jobCompanyLogoImageView, @NonNull TextView jobTextView,
      @NonNull TextView jobTimeTextView) {
    this.rootView = rootView;
    this.departmentTextView = departmentTextView;
    this.jobCompanyLogoImageView = jobCompanyLogoImageView;
    this.jobTextView = jobTextView;
    this.jobTimeTextView = jobTimeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonJobBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. So when a check breaks out of the block,
    // for example at jobTextView after the department and logo were found, the message names
    // jobTextView.
    missingId: {
      id = R.id.departmentTextView;
      TextView departmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (departmentTextView == null) {
        break missingId;
      }

      id = R.id.jobCompanyLogoImageView;
      RoundedImageView jobCompanyLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (jobCompanyLogoImageView == null) {
        break missingId;
      }

      id = R.id.jobTextView;
      TextView jobTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobTextView == null) {
        break missingId;
      }

      id = R.id.jobTimeTextView;
      TextView jobTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (jobTimeTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout rooted in another type fails
      // here with a ClassCastException.
      return new ItemPersonJobBinding((LinearLayout) rootView, departmentTextView,
          jobCompanyLogoImageView, jobTextView, jobTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
