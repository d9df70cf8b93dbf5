/*
 * Holds typed references to the views of an after-call screen whose root is a ConstraintLayout.
 * The static bind method looks up six descendant views by resource id in a fixed order. Only when
 * every lookup succeeds does it pass them, with the cast root, to the private constructor, which
 * just stores them. Otherwise it throws, naming the first id it could not find. No inflate method
 * exists here, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.aftercall.view.AfterCallView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewParent;

  @NonNull
  public final View afterCallBackground;

  @NonNull
  public final AfterCallView afterCallContent;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final Guideline endMarginGuideline;

  @NonNull
  public final Guideline startMarginGuideline;

  private AfterCallBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adViewParent,
      @NonNull View afterCallBackground, @NonNull AfterCallView afterCallContent,
      @NonNull LinearLayout content, @NonNull Guideline endMarginGuideline,
      @NonNull Guideline startMarginGuideline) {
    this.rootView = rootView;
    this.adViewParent = adViewParent;
    this.afterCallBackground = afterCallBackground;
    this.afterCallContent = afterCallContent;
    this.content = content;
    this.endMarginGuideline = endMarginGuideline;
    this.startMarginGuideline = startMarginGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.adViewParent;
      // findChildViewById searches only below rootView, never rootView itself. Its result is cast
      // unchecked to the declared type, so a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      FrameLayout adViewParent = ViewBindings.findChildViewById(rootView, id);
      if (adViewParent == null) {
        break missingId;
      }

      id = R.id.after_call_background;
      View afterCallBackground = ViewBindings.findChildViewById(rootView, id);
      if (afterCallBackground == null) {
        break missingId;
      }

      id = R.id.after_call_content;
      AfterCallView afterCallContent = ViewBindings.findChildViewById(rootView, id);
      if (afterCallContent == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.endMarginGuideline;
      Guideline endMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endMarginGuideline == null) {
        break missingId;
      }

      id = R.id.startMarginGuideline;
      Guideline startMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startMarginGuideline == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // even after all six children were found.
      return new AfterCallBinding((ConstraintLayout) rootView, adViewParent, afterCallBackground,
          afterCallContent, content, endMarginGuideline, startMarginGuideline);
    }
    // getResourceName returns the package:type/entry form, so a missing content view yields a
    // message ending in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
