/*
 * Holds typed references to a card layout whose root is a MaterialCardView with one required
 * child, the feed view; bind looks that child up by R.id.view_feed and either wraps both views or
 * throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.calls.feed.item.feed.BaseSylaNoView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CallFeedCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final BaseSylaNoView feedView;

  private CallFeedCardBinding(@NonNull MaterialCardView rootView,
      @NonNull BaseSylaNoView feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFeedCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.view_feed;
      BaseSylaNoView feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      // The cast assumes the passed view is itself the card root, so any other root type fails
      // here with ClassCastException rather than with the missing-view message.
      return new CallFeedCardBinding((MaterialCardView) rootView, feedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
