/*
 * Turns the item_sim_card layout into an object holding its icon, name, provider and number views.
 * inflate builds the view tree detached, adds it to parent only when asked, then passes it to
 * bind. bind looks up each child under the root in a fixed order and throws NullPointerException
 * naming the first id it cannot find; the root must be a LinearLayout.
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
 * Binds one row of the SIM chooser (layout item_sim_card).
 */
public final class ItemSimCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView simIconImage;

  @NonNull
  public final TextView simNameText;

  @NonNull
  public final TextView simCardProvider;

  @NonNull
  public final TextView numberText;

  private ItemSimCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView simIconImage,
      @NonNull TextView simNameText, @NonNull TextView simCardProvider,
      @NonNull TextView numberText) {
    this.rootView = rootView;
    this.simIconImage = simIconImage;
    this.simNameText = simNameText;
    this.simCardProvider = simCardProvider;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching, so root is the
    // inflated layout itself rather than parent.
    View root = inflater.inflate(R.layout.item_sim_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimCardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.sim_icon_image;
      ImageView simIconImage = ViewBindings.findChildViewById(rootView, id);
      if (simIconImage == null) {
        break missingId;
      }

      id = R.id.sim_name_text;
      TextView simNameText = ViewBindings.findChildViewById(rootView, id);
      if (simNameText == null) {
        break missingId;
      }

      id = R.id.sim_card_provider;
      TextView simCardProvider = ViewBindings.findChildViewById(rootView, id);
      if (simCardProvider == null) {
        break missingId;
      }

      id = R.id.number_text;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing view is reported before a
      // wrong root type gives ClassCastException.
      return new ItemSimCardBinding((LinearLayout) rootView, simIconImage, simNameText,
          simCardProvider, numberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
