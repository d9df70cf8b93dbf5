/*
 * Wraps one inflated phone row and gives typed, non-null access to its ConstraintLayout root and
 * its four child views. Callers either inflate the layout through inflate, which then calls bind,
 * or pass an existing view straight to bind. bind looks up each child by ID in a fixed order and
 * builds the instance only when all four are found; otherwise it throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class ItemPersonPhoneBinding implements ViewBinding {
  // Root of the row. Its declared type means bind only accepts a root that is a ConstraintLayout.
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView messageBt;

  @NonNull
  public final AppCompatImageView phoneBt;

  @NonNull
  public final TextView phoneTextView;

  @NonNull
  public final TextView phoneTypeTextView;

  private ItemPersonPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView messageBt, @NonNull AppCompatImageView phoneBt,
      @NonNull TextView phoneTextView, @NonNull TextView phoneTypeTextView) {
    this.rootView = rootView;
    this.messageBt = messageBt;
    this.phoneBt = phoneBt;
    this.phoneTextView = phoneTextView;
    this.phoneTypeTextView = phoneTypeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. parent is passed only so the root's layout parameters are resolved against it.
    View root = inflater.inflate(R.layout.item_person_phone, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break out of this labelled block leaves it holding
    // the ID that failed. For example, if messageBt is found but phoneBt is not, the exception
    // names phoneBt.
    missingId: {
      id = R.id.messageBt;
      AppCompatImageView messageBt = ViewBindings.findChildViewById(rootView, id);
      if (messageBt == null) {
        break missingId;
      }

      id = R.id.phoneBt;
      AppCompatImageView phoneBt = ViewBindings.findChildViewById(rootView, id);
      if (phoneBt == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.phoneTypeTextView;
      TextView phoneTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTypeTextView == null) {
        break missingId;
      }

      return new ItemPersonPhoneBinding((ConstraintLayout) rootView, messageBt, phoneBt,
          phoneTextView, phoneTypeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
