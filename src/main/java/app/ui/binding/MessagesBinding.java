/*
 * Binds a messages panel: a header text, a LinearLayout used as the empty state and a
 * MessagesView. bind resolves the three children in order. It either returns a fully set instance
 * or throws a NullPointerException carrying the resource name of the first missing one.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.aftercall.message.MessagesView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  /**
   * Typed as LinearLayout, so the view under message_empty_view must be a LinearLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout messageEmptyView;

  @NonNull
  public final MessagesView messageView;

  private MessagesBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headerText,
      @NonNull LinearLayout messageEmptyView, @NonNull MessagesView messageView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.messageEmptyView = messageEmptyView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesBinding bind(@NonNull View rootView) {
    // Keeps the current ID so the failure message can name it. A missing message_view, with the
    // other two present, reports R.id.message_view.
    int id;
    missingId: {
      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.message_empty_view;
      LinearLayout messageEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (messageEmptyView == null) {
        break missingId;
      }

      id = R.id.message_view;
      MessagesView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new MessagesBinding((ConstraintLayout) rootView, headerText, messageEmptyView,
          messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
