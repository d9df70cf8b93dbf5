/*
 * Binds a card layout that holds a single RecyclerView. inflate creates the layout and hands it to
 * bind, which requires that RecyclerView to be present and the root to be a CardView.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings({"unchecked", "RedundantSuppression"})
public final class ItemSocialNetworksBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView personDetailsSocialNetworksRecyclerView;

  private ItemSocialNetworksBinding(@NonNull CardView rootView,
      @NonNull RecyclerView personDetailsSocialNetworksRecyclerView) {
    this.rootView = rootView;
    this.personDetailsSocialNetworksRecyclerView = personDetailsSocialNetworksRecyclerView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialNetworksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSocialNetworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the layout itself. When attachToParent is true, the root is
    // added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_social_networks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialNetworksBinding bind(@NonNull View rootView) {
    // With only one child to find, no labelled block is needed: the check throws right after the
    // single lookup.
    int id = R.id.personDetailsSocialNetworksRecyclerView;
    RecyclerView personDetailsSocialNetworksRecyclerView =
        ViewBindings.findChildViewById(rootView, id);
    if (personDetailsSocialNetworksRecyclerView == null) {
      // The message names the ID in the package:type/name form that getResourceName returns.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root passed in is not a CardView.
    return new ItemSocialNetworksBinding((CardView) rootView,
        personDetailsSocialNetworksRecyclerView);
  }
}
