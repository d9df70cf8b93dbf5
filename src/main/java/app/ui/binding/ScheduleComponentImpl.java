/*
 * Binds a settings screen with a toolbar, greeting message, missed-calls message and
 * remove-branding rows, plus a switch, a divider, icons and titles, into one object of typed,
 * non-null fields. bind looks up fourteen child ids in a fixed order and hands them to the private
 * constructor. On the first missing id it throws, naming that id. Although the class name ends in
 * Impl, it is a plain ViewBinding like the others and keeps no state beyond these view references.
 */
package app.ui.binding;

import ai.sync.call.R;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ScheduleComponentImpl implements ViewBinding {
  /**
   * Holds the root as the LinearLayout that bind casts it to; getRoot returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerGreetingMessage;

  @NonNull
  public final ConstraintLayout containerMissedCallsMessage;

  @NonNull
  public final ConstraintLayout containerRemoveBranding;

  @NonNull
  public final View dividerBranding;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconLeader;

  @NonNull
  public final ImageView ivIconMissedCalls;

  /**
   * The view under switchRemoveBranding must be a SwitchMaterial or a subclass of it, or bind
   * throws ClassCastException at this lookup.
   */
  @NonNull
  public final SwitchMaterial switchRemoveBranding;

  /**
   * Uses the AppCompat Toolbar class, so a platform android.widget.Toolbar under R.id.toolbar
   * would fail the typed lookup in bind.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSubTitleMissedCalls;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMissedCalls;

  @NonNull
  public final TextView tvTitleRemoveBranding;

  /**
   * Private so that only bind, after checking each view, can build instances; each reference is
   * final and set once.
   */
  private ScheduleComponentImpl(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerGreetingMessage,
      @NonNull ConstraintLayout containerMissedCallsMessage,
      @NonNull ConstraintLayout containerRemoveBranding, @NonNull View dividerBranding,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIconLeader,
      @NonNull ImageView ivIconMissedCalls, @NonNull SwitchMaterial switchRemoveBranding,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView tvSubTitle,
      @NonNull TextView tvSubTitleMissedCalls, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleMissedCalls, @NonNull TextView tvTitleRemoveBranding) {
    this.rootView = rootView;
    this.containerGreetingMessage = containerGreetingMessage;
    this.containerMissedCallsMessage = containerMissedCallsMessage;
    this.containerRemoveBranding = containerRemoveBranding;
    this.dividerBranding = dividerBranding;
    this.ivIcon = ivIcon;
    this.ivIconLeader = ivIconLeader;
    this.ivIconMissedCalls = ivIconMissedCalls;
    this.switchRemoveBranding = switchRemoveBranding;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
    this.tvSubTitleMissedCalls = tvSubTitleMissedCalls;
    this.tvTitle = tvTitle;
    this.tvTitleMissedCalls = tvTitleMissedCalls;
    this.tvTitleRemoveBranding = tvTitleRemoveBranding;
  }

  /**
   * Returns the same root object that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Needs every id below beneath rootView and a LinearLayout root. It returns a fully filled
   * binding or throws.
   */
  @NonNull
  public static ScheduleComponentImpl bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id holding that view's id, so the return is
    // skipped.
    missingId: {
      id = R.id.containerGreetingMessage;
      // The result type comes from the assignment, so a view of the wrong class here throws
      // ClassCastException instead of returning null.
      ConstraintLayout containerGreetingMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerGreetingMessage == null) {
        break missingId;
      }

      id = R.id.containerMissedCallsMessage;
      ConstraintLayout containerMissedCallsMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMissedCallsMessage == null) {
        break missingId;
      }

      id = R.id.containerRemoveBranding;
      ConstraintLayout containerRemoveBranding = ViewBindings.findChildViewById(rootView, id);
      if (containerRemoveBranding == null) {
        break missingId;
      }

      id = R.id.dividerBranding;
      View dividerBranding = ViewBindings.findChildViewById(rootView, id);
      if (dividerBranding == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconLeader;
      ImageView ivIconLeader = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeader == null) {
        break missingId;
      }

      id = R.id.ivIconMissedCalls;
      ImageView ivIconMissedCalls = ViewBindings.findChildViewById(rootView, id);
      if (ivIconMissedCalls == null) {
        break missingId;
      }

      id = R.id.switchRemoveBranding;
      SwitchMaterial switchRemoveBranding = ViewBindings.findChildViewById(rootView, id);
      if (switchRemoveBranding == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitleMissedCalls;
      TextView tvSubTitleMissedCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleMissedCalls == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMissedCalls;
      TextView tvTitleMissedCalls = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMissedCalls == null) {
        break missingId;
      }

      id = R.id.tvTitleRemoveBranding;
      TextView tvTitleRemoveBranding = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRemoveBranding == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout, even after all
      // fourteen children were found.
      return new ScheduleComponentImpl((LinearLayout) rootView, containerGreetingMessage,
          containerMissedCallsMessage, containerRemoveBranding, dividerBranding, ivIcon,
          ivIconLeader, ivIconMissedCalls, switchRemoveBranding, toolbar, tvSubTitle,
          tvSubTitleMissedCalls, tvTitle, tvTitleMissedCalls, tvTitleRemoveBranding);
    }
    // Only after a break. If dividerBranding is the first view absent, for example, the three
    // containers were found, the message ends in id/dividerBranding, and the ten later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
