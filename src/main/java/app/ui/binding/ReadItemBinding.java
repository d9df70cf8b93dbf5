/*
 * Binds a read list item: a ConstraintLayout with a menu icon, a rounded image, and title and
 * subtitle texts. bind looks up the four children by id in the order menu, image, subtitle, title,
 * and throws naming the first one that is absent. Otherwise it casts the root and builds the
 * binding.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.RoundedImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, so all four public view fields are non-null.
 */
public final class ReadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final RoundedImageView ivReadImage;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ReadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMenu,
      @NonNull RoundedImageView ivReadImage, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.ivReadImage = ivReadImage;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivReadImage;
      // The view under this id must be a RoundedImageView or a subclass of it for the inferred
      // cast to pass; otherwise ClassCastException is thrown instead of the missing-id error.
      RoundedImageView ivReadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReadImage == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ReadItemBinding((ConstraintLayout) rootView, ivMenu, ivReadImage, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
