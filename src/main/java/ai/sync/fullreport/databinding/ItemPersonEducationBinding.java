/*
 * Wraps the item_person_education layout, whose LinearLayout root also acts as the clickable item,
 * and exposes the degree, time and institution text views and the institution logo as fields.
 * inflate creates the tree from the layout and passes it to bind, while bind alone attaches to a
 * tree that already exists. bind looks up four children by id and throws a NullPointerException
 * naming the first absent one, so a returned binding holds every view.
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

public final class ItemPersonEducationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView degreeTextView;

  @NonNull
  public final LinearLayout educationClickableItemView;

  @NonNull
  public final TextView educationTimeTextView;

  @NonNull
  public final RoundedImageView institutionLogoImageView;

  @NonNull
  public final TextView institutionTextView;

  private ItemPersonEducationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView degreeTextView, @NonNull LinearLayout educationClickableItemView,
      @NonNull TextView educationTimeTextView,
      @NonNull RoundedImageView institutionLogoImageView, @NonNull TextView institutionTextView) {
    this.rootView = rootView;
    this.degreeTextView = degreeTextView;
    this.educationClickableItemView = educationClickableItemView;
    this.educationTimeTextView = educationTimeTextView;
    this.institutionLogoImageView = institutionLogoImageView;
    this.institutionTextView = institutionTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater give the root layout params from
    // that parent.
    View root = inflater.inflate(R.layout.item_person_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonEducationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.degreeTextView;
      TextView degreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (degreeTextView == null) {
        break missingId;
      }

      // educationClickableItemView is not searched for: it is the root view itself, so this field
      // and getRoot return the same LinearLayout, and it has no missing-id case.
      LinearLayout educationClickableItemView = (LinearLayout) rootView;

      id = R.id.educationTimeTextView;
      TextView educationTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (educationTimeTextView == null) {
        break missingId;
      }

      id = R.id.institutionLogoImageView;
      RoundedImageView institutionLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (institutionLogoImageView == null) {
        break missingId;
      }

      id = R.id.institutionTextView;
      TextView institutionTextView = ViewBindings.findChildViewById(rootView, id);
      if (institutionTextView == null) {
        break missingId;
      }

      return new ItemPersonEducationBinding((LinearLayout) rootView, degreeTextView,
          educationClickableItemView, educationTimeTextView, institutionLogoImageView,
          institutionTextView);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message. This
    // line is reached only through a break, so id always names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
