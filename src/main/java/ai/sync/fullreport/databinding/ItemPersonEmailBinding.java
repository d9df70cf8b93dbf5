/*
 * Gives typed access to the item_person_email row, a ConstraintLayout holding an icon, the address
 * text and a type label. The inflate overloads create the row from the layout and finish in bind,
 * and bind can also be used on its own with a view inflated elsewhere. Lookups run in the order
 * icon, text, type. The first missing child stops the process with a NullPointerException carrying
 * that child's resource name, so every field of a returned binding is set.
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

public final class ItemPersonEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emailIconImageView;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView emailType;

  private ItemPersonEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emailIconImageView, @NonNull TextView emailTextView,
      @NonNull TextView emailType) {
    this.rootView = rootView;
    this.emailIconImageView = emailIconImageView;
    this.emailTextView = emailTextView;
    this.emailType = emailType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container until one is supplied when it is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailIconImageView;
      AppCompatImageView emailIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (emailIconImageView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.emailType;
      TextView emailType = ViewBindings.findChildViewById(rootView, id);
      if (emailType == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's top element is a ConstraintLayout, since
      // findChildViewById only checked the children, not the root's type.
      return new ItemPersonEmailBinding((ConstraintLayout) rootView, emailIconImageView,
          emailTextView, emailType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
