/*
 * Binds the views of the item_person_age layout, a card holding an icon and two text views, to
 * typed fields so callers can reach them without repeated lookups. Callers either use one of the
 * two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind resolves each child by id in a fixed order. It fails with a NullPointerException
 * naming the first id it cannot find, so a returned object always holds all three views.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPersonAgeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView typeTextView;

  private ItemPersonAgeBinding(@NonNull CardView rootView, @NonNull TextView ageTextView,
      @NonNull AppCompatImageView icon, @NonNull TextView typeTextView) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.icon = icon;
    this.typeTextView = typeTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false even when the caller asks for attachment, so
    // the parent only supplies layout params. The explicit addView below does the attaching, which
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_person_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonAgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ageTextView;
      TextView ageTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.typeTextView;
      TextView typeTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeTextView == null) {
        break missingId;
      }

      return new ItemPersonAgeBinding((CardView) rootView, ageTextView, icon, typeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
