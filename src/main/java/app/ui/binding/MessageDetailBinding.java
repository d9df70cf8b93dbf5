/*
 * Wraps a ScrollView root holding a message's content text and its received-at text. bind looks up
 * both children, content first, and throws naming the first one missing, so an instance never
 * holds a null field.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageReceivedAt;

  private MessageDetailBinding(@NonNull ScrollView rootView, @NonNull TextView messageContent,
      @NonNull TextView messageReceivedAt) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageReceivedAt = messageReceivedAt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so the throw after the block reports the ID that was not found.
    int id;
    missingId: {
      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_received_at;
      TextView messageReceivedAt = ViewBindings.findChildViewById(rootView, id);
      if (messageReceivedAt == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other type throws ClassCastException here.
      return new MessageDetailBinding((ScrollView) rootView, messageContent, messageReceivedAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
