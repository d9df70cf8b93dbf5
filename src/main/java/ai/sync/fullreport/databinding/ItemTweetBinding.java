/*
 * Binds the tweet card layout and exposes twelve child views: an author header, a retweet header
 * with its own names and icon, the body text, a date, a logo and a layout barrier. inflate creates
 * the views from item_tweet and hands them to bind. bind finds each child by ID in field order and
 * builds the binding only when all twelve are present; otherwise it throws with the first missing
 * view's resource name. The fields are final, so a binding always refers to the one view tree it
 * was built from.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class ItemTweetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  // A ConstraintLayout Barrier is a layout helper, not a drawn view. It still has an ID, so bind
  // requires it like any other child.
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView origTweetDate;

  @NonNull
  public final TextView reTweetFromName;

  @NonNull
  public final TextView reTweetFromTwitterName;

  // Both header containers are looked up from the root. Their own children, such as reTweetIcon,
  // are also found from the root, not from the header.
  @NonNull
  public final ConstraintLayout reTweetHeader;

  @NonNull
  public final ImageView reTweetIcon;

  @NonNull
  public final TextView retweetedBy;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView tweetAuthor;

  @NonNull
  public final TextView tweetAuthorTwitterName;

  @NonNull
  public final LinearLayout tweetHeader;

  @NonNull
  public final ImageView twitterLogo;

  // Private and called only from bind after every lookup has succeeded, so no field is ever null.
  private ItemTweetBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull TextView origTweetDate, @NonNull TextView reTweetFromName,
      @NonNull TextView reTweetFromTwitterName, @NonNull ConstraintLayout reTweetHeader,
      @NonNull ImageView reTweetIcon, @NonNull TextView retweetedBy, @NonNull TextView text,
      @NonNull TextView tweetAuthor, @NonNull TextView tweetAuthorTwitterName,
      @NonNull LinearLayout tweetHeader, @NonNull ImageView twitterLogo) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.origTweetDate = origTweetDate;
    this.reTweetFromName = reTweetFromName;
    this.reTweetFromTwitterName = reTweetFromTwitterName;
    this.reTweetHeader = reTweetHeader;
    this.reTweetIcon = reTweetIcon;
    this.retweetedBy = retweetedBy;
    this.text = text;
    this.tweetAuthor = tweetAuthor;
    this.tweetAuthorTwitterName = tweetAuthorTwitterName;
    this.tweetHeader = tweetHeader;
    this.twitterLogo = twitterLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  // Same as inflate(inflater, null, false). The card is returned unattached and without layout
  // parameters derived from a parent.
  @NonNull
  public static ItemTweetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated CardView itself. Attaching, if
    // requested, happens afterwards.
    View root = inflater.inflate(R.layout.item_tweet, parent, false);
    // If attachToParent is true but parent is null, this call fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTweetBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below with id
    // still set. For example, if barrier through reTweetHeader are found but reTweetIcon is
    // missing, the break happens at the sixth check with id equal to R.id.reTweetIcon.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.origTweetDate;
      TextView origTweetDate = ViewBindings.findChildViewById(rootView, id);
      if (origTweetDate == null) {
        break missingId;
      }

      id = R.id.reTweetFromName;
      TextView reTweetFromName = ViewBindings.findChildViewById(rootView, id);
      if (reTweetFromName == null) {
        break missingId;
      }

      id = R.id.reTweetFromTwitterName;
      TextView reTweetFromTwitterName = ViewBindings.findChildViewById(rootView, id);
      if (reTweetFromTwitterName == null) {
        break missingId;
      }

      id = R.id.reTweetHeader;
      ConstraintLayout reTweetHeader = ViewBindings.findChildViewById(rootView, id);
      if (reTweetHeader == null) {
        break missingId;
      }

      id = R.id.reTweetIcon;
      ImageView reTweetIcon = ViewBindings.findChildViewById(rootView, id);
      if (reTweetIcon == null) {
        break missingId;
      }

      id = R.id.retweetedBy;
      TextView retweetedBy = ViewBindings.findChildViewById(rootView, id);
      if (retweetedBy == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tweetAuthor;
      TextView tweetAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tweetAuthor == null) {
        break missingId;
      }

      id = R.id.tweetAuthorTwitterName;
      TextView tweetAuthorTwitterName = ViewBindings.findChildViewById(rootView, id);
      if (tweetAuthorTwitterName == null) {
        break missingId;
      }

      id = R.id.tweetHeader;
      LinearLayout tweetHeader = ViewBindings.findChildViewById(rootView, id);
      if (tweetHeader == null) {
        break missingId;
      }

      id = R.id.twitterLogo;
      ImageView twitterLogo = ViewBindings.findChildViewById(rootView, id);
      if (twitterLogo == null) {
        break missingId;
      }

      // Throws ClassCastException when the root given to bind is not a CardView.
      return new ItemTweetBinding((CardView) rootView, barrier, origTweetDate, reTweetFromName,
          reTweetFromTwitterName, reTweetHeader, reTweetIcon, retweetedBy, text, tweetAuthor,
          tweetAuthorTwitterName, tweetHeader, twitterLogo);
    }
    // Only the first missing ID in lookup order is named, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
