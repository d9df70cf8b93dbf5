/*
 * Binds a message list row: a LinearLayout root with the message text and a more-menu icon.
 * Callers inflate the row themselves and pass its root to bind. bind looks up message_text and
 * then more_menu, and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView moreMenuButton;

  private ListItemMessagesBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText,
      @NonNull ImageView moreMenuButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.moreMenuButton = moreMenuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The more_menu id is also used by the tag item binding; lookups search only below the given
      // root, so the two rows do not interfere.
      id = R.id.more_menu;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      return new ListItemMessagesBinding((LinearLayout) rootView, messageText, moreMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
