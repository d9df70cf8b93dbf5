/*
 * Wraps a FrameLayout frame holding a content container, a Toolbar and a title TextView. bind
 * finds the container, toolbar and view_title ids beneath the root and throws NullPointerException
 * naming the first absent one. rootFrame is not looked up; it is taken from the root itself.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * The same object that getRoot returns, exposed as a second field.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView viewTitle;

  private ToolbarContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout rootFrame, @NonNull Toolbar toolbar, @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.container = container;
    this.rootFrame = rootFrame;
    this.toolbar = toolbar;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // There is no null check because the root itself is never absent. A root that is not a
      // FrameLayout throws ClassCastException here, after container was found and before toolbar
      // is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      return new ToolbarContainerBinding((FrameLayout) rootView, container, rootFrame, toolbar,
          viewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
