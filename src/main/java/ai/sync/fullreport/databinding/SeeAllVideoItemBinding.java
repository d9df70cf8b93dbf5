/*
 * Wraps the see_all_video_item layout, binding six required views under a ConstraintLayout root: a
 * circle View, two RoundedImageViews and three text views. It has the same views as
 * ItemVideoBinding plus circle. Callers either inflate new views through one of the overloads or
 * bind an existing view tree. bind checks each view in declaration order and throws on the first
 * one that is absent, so a binding it returns never holds a null field.
 */
package ai.sync.fullreport.databinding;

import ai.sync.base.ui.custom_views.RoundedImageView;
import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeeAllVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the layout may use any view class for circle.
   */
  @NonNull
  public final View circle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RoundedImageView imgChannel;

  @NonNull
  public final TextView txtChannelName;

  private SeeAllVideoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View circle,
      @NonNull TextView date, @NonNull TextView description, @NonNull RoundedImageView image,
      @NonNull RoundedImageView imgChannel, @NonNull TextView txtChannelName) {
    this.rootView = rootView;
    this.circle = circle;
    this.date = date;
    this.description = description;
    this.image = image;
    this.imgChannel = imgChannel;
    this.txtChannelName = txtChannelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which leaves the new view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeeAllVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind always gets the layout's
    // own root, not the parent.
    View root = inflater.inflate(R.layout.see_all_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeeAllVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup is what lets the throw below name the exact view: the last
    // value written is the one whose lookup came back null.
    missingId: {
      id = R.id.circle;
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgChannel;
      RoundedImageView imgChannel = ViewBindings.findChildViewById(rootView, id);
      if (imgChannel == null) {
        break missingId;
      }

      id = R.id.txtChannelName;
      TextView txtChannelName = ViewBindings.findChildViewById(rootView, id);
      if (txtChannelName == null) {
        break missingId;
      }

      return new SeeAllVideoItemBinding((ConstraintLayout) rootView, circle, date, description,
          image, imgChannel, txtChannelName);
    }
    // Example: if only txtChannelName is absent, five checks pass and the sixth breaks. The
    // exception message is then the fixed prefix joined to that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
