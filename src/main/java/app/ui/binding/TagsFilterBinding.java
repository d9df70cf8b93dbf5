/*
 * Binds the horizontal tag filter section: a card with a label, a clear-all action, a scrolling
 * container and a tag strip. inflate attaches the layout's views directly to the given parent and
 * then binds against that parent. So getRoot returns the parent, and the card is found as the
 * child section_root rather than being the root. bind checks the five ids in declaration order and
 * throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class TagsFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView clearAllButton;

  @NonNull
  public final TextView filterByLabelsView;

  /**
   * sectionRoot is a child found by id and is separate from rootView; its name does not make it
   * the binding root.
   */
  @NonNull
  public final MaterialCardView sectionRoot;

  @NonNull
  public final HorizontalScrollView suggestedTagsContainer;

  @NonNull
  public final TagsViewLinear tagsView;

  private TagsFilterBinding(@NonNull View rootView, @NonNull TextView clearAllButton,
      @NonNull TextView filterByLabelsView, @NonNull MaterialCardView sectionRoot,
      @NonNull HorizontalScrollView suggestedTagsContainer, @NonNull TagsViewLinear tagsView) {
    this.rootView = rootView;
    this.clearAllButton = clearAllButton;
    this.filterByLabelsView = filterByLabelsView;
    this.sectionRoot = sectionRoot;
    this.suggestedTagsContainer = suggestedTagsContainer;
    this.tagsView = tagsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the views are attached to it and it is
    // then searched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_tags_horisontal_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static TagsFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.clearAllButton;
      TextView clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.filterByLabelsView;
      TextView filterByLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (filterByLabelsView == null) {
        break missingId;
      }

      id = R.id.section_root;
      MaterialCardView sectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (sectionRoot == null) {
        break missingId;
      }

      // Both suggestedTagsContainer and tagsView are resolved from the same root, whatever their
      // nesting in the layout.
      id = R.id.suggested_tags_container;
      HorizontalScrollView suggestedTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTagsContainer == null) {
        break missingId;
      }

      // The id here is tags while the field is tagsView, so a rename of the layout id has to be
      // mirrored on this line.
      id = R.id.tags;
      TagsViewLinear tagsView = ViewBindings.findChildViewById(rootView, id);
      if (tagsView == null) {
        break missingId;
      }

      return new TagsFilterBinding(rootView, clearAllButton, filterByLabelsView, sectionRoot,
          suggestedTagsContainer, tagsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
