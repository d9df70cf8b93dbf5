/*
 * Binds a card layout whose root is a CardView: a background frame, an image, a title, a subtitle
 * and a text mark. bind checks each lookup at once and throws on the first missing one, so the
 * constructor only ever receives five non-null views. The field names drop the ids' prefixes
 * (background is flBg, title is tvTitle), so an exception message names the id, not the field.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewMarkCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView newMark;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private NewMarkCardBinding(@NonNull CardView rootView, @NonNull FrameLayout background,
      @NonNull ImageView image, @NonNull TextView newMark, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.image = image;
    this.newMark = newMark;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMarkCardBinding bind(@NonNull View rootView) {
    // Lookups run in the order flBg, ivImage, tvNewMark, tvSubtitle, tvTitle, and when several are
    // missing only the first is named.
    FrameLayout background = ViewBindings.findChildViewById(rootView, R.id.flBg);
    if (background == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.flBg);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    ImageView image = ViewBindings.findChildViewById(rootView, R.id.ivImage);
    if (image == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.ivImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView newMark = ViewBindings.findChildViewById(rootView, R.id.tvNewMark);
    if (newMark == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tvNewMark);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
    if (subtitle == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tvSubtitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    TextView title = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    if (title == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.tvTitle);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to CardView only after all five lookups succeed, and any other root type
    // throws ClassCastException here.
    return new NewMarkCardBinding((CardView) rootView, background, image, newMark, subtitle, title);
  }
}
