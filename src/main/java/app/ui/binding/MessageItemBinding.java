/*
 * Binds one message row. bind looks up the content text, an icon and a received-at text, in that
 * order, under a ConstraintLayout root and stores them in final fields. The first id not found is
 * reported by resource name through a NullPointerException, and no binding is created. The root is
 * returned by getRoot() and is not aliased by any field.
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

public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageReceivedAt;

  private MessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView messageContent,
      @NonNull ImageView messageIcon, @NonNull TextView messageReceivedAt) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageIcon = messageIcon;
    this.messageReceivedAt = messageReceivedAt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout holding message_content, message_icon and
   * message_received_at. For example, a layout lacking the icon fails here with a message ending
   * in id/message_icon.
   */
  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the icon and this text reports only the icon.
      id = R.id.message_received_at;
      TextView messageReceivedAt = ViewBindings.findChildViewById(rootView, id);
      if (messageReceivedAt == null) {
        break missingId;
      }

      return new MessageItemBinding((ConstraintLayout) rootView, messageContent, messageIcon,
          messageReceivedAt);
    }
    // id is definitely assigned here, because each path into this code passes through at least the
    // first assignment in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
