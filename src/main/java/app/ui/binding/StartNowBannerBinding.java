/*
 * Holds typed references to a start-now banner laid out in a ConstraintLayout: a LinearLayout
 * container, two Guidelines, a button and a text view. bind looks up five ids beneath the root and
 * stops at the first one not found, throwing NullPointerException with that id's resource name.
 * Once all five are found, it casts the root and builds the binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class StartNowBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Bound from the id guidelineLeft although the field is named startGuideline; endGuideline
   * likewise comes from guidelineRight.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialButton startNowButton;

  @NonNull
  public final TextView text;

  private StartNowBannerBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull MaterialButton startNowButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.startNowButton = startNowButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartNowBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in the order container, guidelineLeft, guidelineRight, start_now, text. For
      // example, with both guidelines absent, the error names guidelineLeft.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      // Guidelines are looked up like any other child, so both must carry these ids in the layout
      // for bind to succeed.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_now;
      MaterialButton startNowButton = ViewBindings.findChildViewById(rootView, id);
      if (startNowButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs after all five lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new StartNowBannerBinding((ConstraintLayout) rootView, container, startGuideline,
          endGuideline, startNowButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
