/*
 * Binds one tag row: a LinearLayout root with a color swatch view, a title, a selection mark and a
 * more-menu icon. Callers inflate the row and hand its root to bind. bind resolves the four
 * children in the order more_menu, tag_color_view, tag_selection_mark, tag_title and throws a
 * NullPointerException with the first missing resource name.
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

public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moreMenuButton;

  /**
   * Typed as a plain View, so any widget under tag_color_view is accepted, and only generic View
   * methods are available through this field.
   */
  @NonNull
  public final View tagColorView;

  @NonNull
  public final ImageView tagSelectionMark;

  @NonNull
  public final TextView tagTitle;

  private TagItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView moreMenuButton,
      @NonNull View tagColorView, @NonNull ImageView tagSelectionMark,
      @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.moreMenuButton = moreMenuButton;
    this.tagColorView = tagColorView;
    this.tagSelectionMark = tagSelectionMark;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    missingId: {
      id = R.id.more_menu;
      ImageView moreMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (moreMenuButton == null) {
        break missingId;
      }

      id = R.id.tag_color_view;
      View tagColorView = ViewBindings.findChildViewById(rootView, id);
      if (tagColorView == null) {
        break missingId;
      }

      id = R.id.tag_selection_mark;
      ImageView tagSelectionMark = ViewBindings.findChildViewById(rootView, id);
      if (tagSelectionMark == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a non-LinearLayout root with every
      // id present fails with ClassCastException rather than with the missing-view error.
      return new TagItemBinding((LinearLayout) rootView, moreMenuButton, tagColorView,
          tagSelectionMark, tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
