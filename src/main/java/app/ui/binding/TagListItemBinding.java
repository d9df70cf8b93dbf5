/*
 * Binds a list item whose root is a MaterialCardView holding the tags_list_item view; bind returns
 * the card twice, as root and as card, together with that child.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.tag.list.view.TagListItemView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class TagListItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TagListItemView tagsListItem;

  private TagListItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull TagListItemView tagsListItem) {
    this.rootView = rootView;
    this.card = card;
    this.tagsListItem = tagsListItem;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the card
      MaterialCardView card = (MaterialCardView) rootView;

      // The cast above runs first, so a root that is not a MaterialCardView fails with
      // ClassCastException before this lookup, and the missing-id message can only arise for a
      // card root.
      id = R.id.tags_list_item;
      TagListItemView tagsListItem = ViewBindings.findChildViewById(rootView, id);
      if (tagsListItem == null) {
        break missingId;
      }

      // card and rootView are the same object, so changes made through either field affect the one
      // view.
      return new TagListItemBinding((MaterialCardView) rootView, card, tagsListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
