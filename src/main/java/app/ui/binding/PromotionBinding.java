/*
 * Binds a promotion card whose root is a ConstraintLayout, exposing its close icon, create action,
 * description, image and title. bind checks the five ids in that order, stops at the first one
 * that is absent, and throws with its resource name. Only when all five are present does it cast
 * the root and construct the binding.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promotionClose;

  /**
   * Declared as a TextView, so any click handling for this action is attached to a TextView. A
   * view with this id of an unrelated class fails with ClassCastException.
   */
  @NonNull
  public final TextView promotionCreateBtn;

  @NonNull
  public final TextView promotionDescription;

  @NonNull
  public final ImageView promotionImg;

  @NonNull
  public final TextView promotionTitle;

  private PromotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView promotionClose,
      @NonNull TextView promotionCreateBtn, @NonNull TextView promotionDescription,
      @NonNull ImageView promotionImg, @NonNull TextView promotionTitle) {
    this.rootView = rootView;
    this.promotionClose = promotionClose;
    this.promotionCreateBtn = promotionCreateBtn;
    this.promotionDescription = promotionDescription;
    this.promotionImg = promotionImg;
    this.promotionTitle = promotionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionBinding bind(@NonNull View rootView) {
    int id;
    // Each null result below breaks out of this block with id set to the lookup that failed,
    // skipping all later lookups.
    missingId: {
      id = R.id.promotion_close;
      ImageView promotionClose = ViewBindings.findChildViewById(rootView, id);
      if (promotionClose == null) {
        break missingId;
      }

      id = R.id.promotion_create_btn;
      TextView promotionCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (promotionCreateBtn == null) {
        break missingId;
      }

      id = R.id.promotion_description;
      TextView promotionDescription = ViewBindings.findChildViewById(rootView, id);
      if (promotionDescription == null) {
        break missingId;
      }

      id = R.id.promotion_img;
      ImageView promotionImg = ViewBindings.findChildViewById(rootView, id);
      if (promotionImg == null) {
        break missingId;
      }

      id = R.id.promotion_title;
      TextView promotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (promotionTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a layout missing one of the five views reports that view
      // rather than a root type error.
      return new PromotionBinding((ConstraintLayout) rootView, promotionClose, promotionCreateBtn,
          promotionDescription, promotionImg, promotionTitle);
    }
    // If, say, promotion_img is the first id to miss, the message ends in id/promotion_img; the
    // close, create and description views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
