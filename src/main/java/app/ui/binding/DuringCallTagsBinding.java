/*
 * Gives typed access to a during-call tags strip: a caller-name text, a TagsViewLinear of
 * collapsed tags and the HorizontalScrollView that holds it. bind checks the three children in
 * turn and builds the instance only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.call.R;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DuringCallTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView duringCallTagCallerName;

  /**
   * Typed as TagsViewLinear, so the view found under during_call_tags_collapsed must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TagsViewLinear duringCallTagsCollapsed;

  @NonNull
  public final HorizontalScrollView duringCallTagsCollapsedContainer;

  private DuringCallTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView duringCallTagCallerName, @NonNull TagsViewLinear duringCallTagsCollapsed,
      @NonNull HorizontalScrollView duringCallTagsCollapsedContainer) {
    this.rootView = rootView;
    this.duringCallTagCallerName = duringCallTagCallerName;
    this.duringCallTagsCollapsed = duringCallTagsCollapsed;
    this.duringCallTagsCollapsedContainer = duringCallTagsCollapsedContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuringCallTagsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it names the view that was not found. For
    // example, a missing scroll container leaves it at R.id.during_call_tags_collapsed_container.
    int id;
    missingId: {
      id = R.id.during_call_tag_caller_name;
      TextView duringCallTagCallerName = ViewBindings.findChildViewById(rootView, id);
      if (duringCallTagCallerName == null) {
        break missingId;
      }

      id = R.id.during_call_tags_collapsed;
      TagsViewLinear duringCallTagsCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (duringCallTagsCollapsed == null) {
        break missingId;
      }

      id = R.id.during_call_tags_collapsed_container;
      HorizontalScrollView duringCallTagsCollapsedContainer = ViewBindings.findChildViewById(rootView, id);
      if (duringCallTagsCollapsedContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here.
      return new DuringCallTagsBinding((ConstraintLayout) rootView, duringCallTagCallerName,
          duringCallTagsCollapsed, duringCallTagsCollapsedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
