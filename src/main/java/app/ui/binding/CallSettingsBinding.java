/*
 * Wraps a screen rooted in a LinearLayout and exposes nineteen required children as final fields:
 * a toolbar, a divider, four ConstraintLayout rows, four icons, two switches and seven text views.
 * The only way to build one is bind, which looks each child up by ID in a fixed order, stops at
 * the first one not found and throws a NullPointerException naming it. Callers can then read the
 * public fields and getRoot without null checks, since every view was checked before the private
 * constructor ran.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class CallSettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object that was passed to bind, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View dividerDefaultSim;

  @NonNull
  public final ConstraintLayout itemAfterCall;

  @NonNull
  public final ConstraintLayout itemBlockList;

  @NonNull
  public final ConstraintLayout itemCallerId;

  @NonNull
  public final ConstraintLayout itemDefaultSim;

  @NonNull
  public final ImageView ivAfterCall;

  @NonNull
  public final ImageView ivBlockList;

  @NonNull
  public final ImageView ivCallerId;

  @NonNull
  public final ImageView ivDefaultSim;

  /**
   * Both switches are typed SwitchMaterial; a view with the matching ID but of another class fails
   * with ClassCastException at its assignment in bind rather than with the missing-view message.
   */
  @NonNull
  public final SwitchMaterial swAfterCall;

  @NonNull
  public final SwitchMaterial swCallerId;

  /**
   * This is the androidx appcompat Toolbar, so the layout must use that class at R.id.toolbar for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBlockList;

  @NonNull
  public final TextView tvPermissionDescriptionAfterCallId;

  @NonNull
  public final TextView tvPermissionDescriptionCallerId;

  @NonNull
  public final TextView tvSubTitleDefaultSim;

  @NonNull
  public final TextView tvTitleAfterCall;

  @NonNull
  public final TextView tvTitleCallerId;

  @NonNull
  public final TextView tvTitleDefaultSim;

  /**
   * Takes every view already resolved by bind, in the same alphabetical order as the fields; no
   * argument is checked again here.
   */
  private CallSettingsBinding(@NonNull LinearLayout rootView, @NonNull View dividerDefaultSim,
      @NonNull ConstraintLayout itemAfterCall, @NonNull ConstraintLayout itemBlockList,
      @NonNull ConstraintLayout itemCallerId, @NonNull ConstraintLayout itemDefaultSim,
      @NonNull ImageView ivAfterCall, @NonNull ImageView ivBlockList,
      @NonNull ImageView ivCallerId, @NonNull ImageView ivDefaultSim,
      @NonNull SwitchMaterial swAfterCall, @NonNull SwitchMaterial swCallerId,
      @NonNull Toolbar toolbar, @NonNull TextView tvBlockList,
      @NonNull TextView tvPermissionDescriptionAfterCallId,
      @NonNull TextView tvPermissionDescriptionCallerId, @NonNull TextView tvSubTitleDefaultSim,
      @NonNull TextView tvTitleAfterCall, @NonNull TextView tvTitleCallerId,
      @NonNull TextView tvTitleDefaultSim) {
    this.rootView = rootView;
    this.dividerDefaultSim = dividerDefaultSim;
    this.itemAfterCall = itemAfterCall;
    this.itemBlockList = itemBlockList;
    this.itemCallerId = itemCallerId;
    this.itemDefaultSim = itemDefaultSim;
    this.ivAfterCall = ivAfterCall;
    this.ivBlockList = ivBlockList;
    this.ivCallerId = ivCallerId;
    this.ivDefaultSim = ivDefaultSim;
    this.swAfterCall = swAfterCall;
    this.swCallerId = swCallerId;
    this.toolbar = toolbar;
    this.tvBlockList = tvBlockList;
    this.tvPermissionDescriptionAfterCallId = tvPermissionDescriptionAfterCallId;
    this.tvPermissionDescriptionCallerId = tvPermissionDescriptionCallerId;
    this.tvSubTitleDefaultSim = tvSubTitleDefaultSim;
    this.tvTitleAfterCall = tvTitleAfterCall;
    this.tvTitleCallerId = tvTitleCallerId;
    this.tvTitleDefaultSim = tvTitleDefaultSim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Runs nineteen lookups inside the labelled block; each success falls through to the next, and
   * the first null jumps past the return with id still set to that view's ID. For example, if the
   * layout lacks itemBlockList, the first two lookups succeed, the third breaks out, the message
   * is built from R.id.itemBlockList, and the remaining sixteen views are never searched.
   */
  @NonNull
  public static CallSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // A successful run returns from inside this block, so leaving it by break is the only way to
    // reach the throw below.
    missingId: {
      // Lookups go in field-name order, so when several views are missing only the first one in
      // that order is reported.
      id = R.id.dividerDefaultSim;
      View dividerDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (dividerDefaultSim == null) {
        break missingId;
      }

      id = R.id.itemAfterCall;
      ConstraintLayout itemAfterCall = ViewBindings.findChildViewById(rootView, id);
      if (itemAfterCall == null) {
        break missingId;
      }

      id = R.id.itemBlockList;
      ConstraintLayout itemBlockList = ViewBindings.findChildViewById(rootView, id);
      if (itemBlockList == null) {
        break missingId;
      }

      id = R.id.itemCallerId;
      ConstraintLayout itemCallerId = ViewBindings.findChildViewById(rootView, id);
      if (itemCallerId == null) {
        break missingId;
      }

      id = R.id.itemDefaultSim;
      ConstraintLayout itemDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (itemDefaultSim == null) {
        break missingId;
      }

      id = R.id.ivAfterCall;
      ImageView ivAfterCall = ViewBindings.findChildViewById(rootView, id);
      if (ivAfterCall == null) {
        break missingId;
      }

      id = R.id.ivBlockList;
      ImageView ivBlockList = ViewBindings.findChildViewById(rootView, id);
      if (ivBlockList == null) {
        break missingId;
      }

      id = R.id.ivCallerId;
      ImageView ivCallerId = ViewBindings.findChildViewById(rootView, id);
      if (ivCallerId == null) {
        break missingId;
      }

      id = R.id.ivDefaultSim;
      ImageView ivDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultSim == null) {
        break missingId;
      }

      id = R.id.swAfterCall;
      SwitchMaterial swAfterCall = ViewBindings.findChildViewById(rootView, id);
      if (swAfterCall == null) {
        break missingId;
      }

      id = R.id.swCallerId;
      SwitchMaterial swCallerId = ViewBindings.findChildViewById(rootView, id);
      if (swCallerId == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBlockList;
      TextView tvBlockList = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockList == null) {
        break missingId;
      }

      id = R.id.tvPermissionDescriptionAfterCallId;
      TextView tvPermissionDescriptionAfterCallId = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionAfterCallId == null) {
        break missingId;
      }

      id = R.id.tvPermissionDescriptionCallerId;
      TextView tvPermissionDescriptionCallerId = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDescriptionCallerId == null) {
        break missingId;
      }

      id = R.id.tvSubTitleDefaultSim;
      TextView tvSubTitleDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleDefaultSim == null) {
        break missingId;
      }

      id = R.id.tvTitleAfterCall;
      TextView tvTitleAfterCall = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAfterCall == null) {
        break missingId;
      }

      id = R.id.tvTitleCallerId;
      TextView tvTitleCallerId = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCallerId == null) {
        break missingId;
      }

      id = R.id.tvTitleDefaultSim;
      TextView tvTitleDefaultSim = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDefaultSim == null) {
        break missingId;
      }

      // The root is cast only after all nineteen children were found, so a missing child is
      // reported even when the root is also of the wrong type.
      return new CallSettingsBinding((LinearLayout) rootView, dividerDefaultSim, itemAfterCall,
          itemBlockList, itemCallerId, itemDefaultSim, ivAfterCall, ivBlockList, ivCallerId,
          ivDefaultSim, swAfterCall, swCallerId, toolbar, tvBlockList,
          tvPermissionDescriptionAfterCallId, tvPermissionDescriptionCallerId, tvSubTitleDefaultSim,
          tvTitleAfterCall, tvTitleCallerId, tvTitleDefaultSim);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; this
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means the @NonNull result of bind is always a fully
    // populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
