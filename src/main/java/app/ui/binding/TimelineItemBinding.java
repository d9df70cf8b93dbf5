/*
 * Binds one timeline row under a ConstraintLayout root: content and time text, an image and a
 * divider view. The caller inflates the row and passes its root. bind resolves content, divider,
 * image and time in that order and throws a NullPointerException naming the first id it cannot
 * find. It casts the root to ConstraintLayout only once all four are found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimelineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  /**
   * Typed as a plain View, so any widget type under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView timeText;

  private TimelineItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentText,
      @NonNull View divider, @NonNull ImageView imageView, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.divider = divider;
    this.imageView = imageView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimelineItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Field names differ from the ids (contentText for content, imageView for image, timeText
      // for time), so search by id when tracing a field back to the layout.
      return new TimelineItemBinding((ConstraintLayout) rootView, contentText, divider, imageView,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
