/*
 * Binds a section layout made of a FrameLayout root, a MaterialCardView (section_root), a heading
 * TextView (section_head) and a TagsViewFlex (section_tags). bind looks them up in the order head,
 * card, tags and throws a NullPointerException naming the first one missing. Otherwise it casts
 * the root and builds the binding.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewFlex;
import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class SectionBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sectionHead;

  /**
   * sectionRoot is a child found by id. It is distinct from rootView, which is the FrameLayout
   * passed to bind and returned by getRoot.
   */
  @NonNull
  public final MaterialCardView sectionRoot;

  @NonNull
  public final TagsViewFlex sectionTags;

  private SectionBinding2(@NonNull FrameLayout rootView, @NonNull TextView sectionHead,
      @NonNull MaterialCardView sectionRoot, @NonNull TagsViewFlex sectionTags) {
    this.rootView = rootView;
    this.sectionHead = sectionHead;
    this.sectionRoot = sectionRoot;
    this.sectionTags = sectionTags;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding2 bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.section_head;
      TextView sectionHead = ViewBindings.findChildViewById(rootView, id);
      if (sectionHead == null) {
        break missingId;
      }

      id = R.id.section_root;
      MaterialCardView sectionRoot = ViewBindings.findChildViewById(rootView, id);
      if (sectionRoot == null) {
        break missingId;
      }

      // Reached only after the heading and card were found, so a failure here reports
      // section_tags.
      id = R.id.section_tags;
      TagsViewFlex sectionTags = ViewBindings.findChildViewById(rootView, id);
      if (sectionTags == null) {
        break missingId;
      }

      // A root that is not a FrameLayout gives ClassCastException here, after all three lookups
      // have succeeded.
      return new SectionBinding2((FrameLayout) rootView, sectionHead, sectionRoot, sectionTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
