/*
 * Turns the dialog_no_internet layout into an object holding its cancel button, icon, message and
 * try-again views. Both inflate overloads end in bind, which looks up each child under the root in
 * turn and throws NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout, checked by a cast only after every lookup succeeds.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds dialog_no_internet: an icon, the message, a try-again row and a cancel button.
 */
public final class NoInternetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView noInternetConnectionTryAgainView;

  private NoInternetDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull ImageView icon, @NonNull TextView messageText,
      @NonNull TextView noInternetConnectionTryAgainView) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.icon = icon;
    this.messageText = messageText;
    this.noInternetConnectionTryAgainView = noInternetConnectionTryAgainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root gets no layout params from a parent and
    // is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than parent, and that
    // root is what bind must receive; attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_no_internet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, in the order btCancel, icon, messageText,
    // noInternetConnectionTryAgainView, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.btCancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.noInternetConnectionTryAgainView;
      TextView noInternetConnectionTryAgainView = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionTryAgainView == null) {
        break missingId;
      }

      return new NoInternetDialogBinding((LinearLayout) rootView, btCancel, icon, messageText,
          noInternetConnectionTryAgainView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing icon is
    // reported with the entry icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
