/*
 * Collects the fourteen required views of the purchase_promo layout under a ConstraintLayout root.
 * Besides buttons, images and text views, these include layout helpers: three Guidelines and a
 * Barrier. The inflate overloads end in bind, which looks up each view in the order the fields are
 * declared. It builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first ID not found.
 */
package ai.sync.fullreport.databinding;

import ai.sync.fullreport.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PurchasePromoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final Button btnNotNow;

  /**
   * Guidelines and the Barrier are ConstraintLayout helpers found by ID like any other child, so
   * the layout must keep each of them with its ID or bind throws.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView imgAnimation;

  @NonNull
  public final LinearLayout layDetails;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialButton subscribePrimaryButton;

  @NonNull
  public final MaterialButton subscribeSecondaryButton;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final AppCompatTextView txtContinuePremiumPlan;

  @NonNull
  public final AppCompatTextView txtDisclaimer;

  @NonNull
  public final AppCompatTextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * The constructor is private; instances come only from bind, which passes it only non-null
   * views.
   */
  private PurchasePromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull Button btnNotNow,
      @NonNull Guideline endGuideline, @NonNull AppCompatImageView imgAnimation,
      @NonNull LinearLayout layDetails, @NonNull Guideline startGuideline,
      @NonNull MaterialButton subscribePrimaryButton,
      @NonNull MaterialButton subscribeSecondaryButton, @NonNull Barrier topBarrier,
      @NonNull Guideline topGuideline, @NonNull AppCompatTextView txtContinuePremiumPlan,
      @NonNull AppCompatTextView txtDisclaimer, @NonNull AppCompatTextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNotNow = btnNotNow;
    this.endGuideline = endGuideline;
    this.imgAnimation = imgAnimation;
    this.layDetails = layDetails;
    this.startGuideline = startGuideline;
    this.subscribePrimaryButton = subscribePrimaryButton;
    this.subscribeSecondaryButton = subscribeSecondaryButton;
    this.topBarrier = topBarrier;
    this.topGuideline = topGuideline;
    this.txtContinuePremiumPlan = txtContinuePremiumPlan;
    this.txtDisclaimer = txtDisclaimer;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasePromoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchasePromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand means bind always receives the
    // layout's own root, whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.purchase_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasePromoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a check breaks out, id still holds the failing
    // view's ID for the error message below.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      Button btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imgAnimation;
      AppCompatImageView imgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imgAnimation == null) {
        break missingId;
      }

      id = R.id.layDetails;
      LinearLayout layDetails = ViewBindings.findChildViewById(rootView, id);
      if (layDetails == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subscribePrimaryButton;
      MaterialButton subscribePrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribePrimaryButton == null) {
        break missingId;
      }

      id = R.id.subscribeSecondaryButton;
      MaterialButton subscribeSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeSecondaryButton == null) {
        break missingId;
      }

      // The Barrier is looked up like an ordinary child; without a matching ID in the layout,
      // binding fails here.
      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txtContinuePremiumPlan;
      AppCompatTextView txtContinuePremiumPlan = ViewBindings.findChildViewById(rootView, id);
      if (txtContinuePremiumPlan == null) {
        break missingId;
      }

      // The resource ID is txt_disclaimer while the field is txtDisclaimer, so renaming the ID in
      // the layout changes which constant this line needs.
      id = R.id.txt_disclaimer;
      AppCompatTextView txtDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimer == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      AppCompatTextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; the cast requires a
      // ConstraintLayout root.
      return new PurchasePromoBinding((ConstraintLayout) rootView, btnClose, btnNotNow,
          endGuideline, imgAnimation, layDetails, startGuideline, subscribePrimaryButton,
          subscribeSecondaryButton, topBarrier, topGuideline, txtContinuePremiumPlan, txtDisclaimer,
          txtSubTitle, txtTitle);
    }
    // Worked case: if topBarrier and txtTitle are both absent, the block exits at topBarrier, the
    // ninth check, so the message names only topBarrier. The name comes from getResourceName,
    // which gives the full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
