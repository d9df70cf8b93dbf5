/*
 * Gives typed access to the views of an action panel: an actions container, a barrier, the
 * view-insight button, contact note and create-meeting parts, and two divider views. bind looks up
 * ten children by id and throws naming the first one it cannot find. Unlike the other bindings
 * here, the root is kept as a plain View with no cast. inflate adds the panel's layout straight
 * into a caller-supplied parent and then binds that parent, so the parent becomes the binding's
 * root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionPanelBinding implements ViewBinding {
  /**
   * Plain View because the root may be any parent passed to inflate; bind applies no cast to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout actionsContainers;

  /**
   * Filled from R.id.barrier2, an id that does not match the field name, so search for that id
   * when editing the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout btnViewInsight;

  @NonNull
  public final ImageView contactNoteImage;

  @NonNull
  public final TextView contactNoteText;

  /**
   * Filled from R.id.create_meeting_btn rather than an id spelled like the field.
   */
  @NonNull
  public final LinearLayout createMeetingButton;

  @NonNull
  public final ImageView createMeetingImage;

  @NonNull
  public final View createMeetingSwitchDivider;

  @NonNull
  public final TextView createMeetingText;

  @NonNull
  public final View doNotShowSwitchDivider;

  private ActionPanelBinding(@NonNull View rootView, @NonNull LinearLayout actionsContainers,
      @NonNull Barrier barrier, @NonNull LinearLayout btnViewInsight,
      @NonNull ImageView contactNoteImage, @NonNull TextView contactNoteText,
      @NonNull LinearLayout createMeetingButton, @NonNull ImageView createMeetingImage,
      @NonNull View createMeetingSwitchDivider, @NonNull TextView createMeetingText,
      @NonNull View doNotShowSwitchDivider) {
    this.rootView = rootView;
    this.actionsContainers = actionsContainers;
    this.barrier = barrier;
    this.btnViewInsight = btnViewInsight;
    this.contactNoteImage = contactNoteImage;
    this.contactNoteText = contactNoteText;
    this.createMeetingButton = createMeetingButton;
    this.createMeetingImage = createMeetingImage;
    this.createMeetingSwitchDivider = createMeetingSwitchDivider;
    this.createMeetingText = createMeetingText;
    this.doNotShowSwitchDivider = doNotShowSwitchDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts any View as root, but every id below must exist beneath it. It returns a complete
   * binding or throws.
   */
  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with id set to that view's id, skipping the return.
    missingId: {
      id = R.id.actions_containers;
      LinearLayout actionsContainers = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainers == null) {
        break missingId;
      }

      id = R.id.barrier2;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnViewInsight;
      LinearLayout btnViewInsight = ViewBindings.findChildViewById(rootView, id);
      if (btnViewInsight == null) {
        break missingId;
      }

      id = R.id.contact_note_image;
      ImageView contactNoteImage = ViewBindings.findChildViewById(rootView, id);
      if (contactNoteImage == null) {
        break missingId;
      }

      id = R.id.contact_note_text;
      TextView contactNoteText = ViewBindings.findChildViewById(rootView, id);
      if (contactNoteText == null) {
        break missingId;
      }

      id = R.id.create_meeting_btn;
      LinearLayout createMeetingButton = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingButton == null) {
        break missingId;
      }

      id = R.id.create_meeting_image;
      ImageView createMeetingImage = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingImage == null) {
        break missingId;
      }

      id = R.id.create_meeting_switch_divider;
      View createMeetingSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingSwitchDivider == null) {
        break missingId;
      }

      id = R.id.create_meeting_text;
      TextView createMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (createMeetingText == null) {
        break missingId;
      }

      id = R.id.do_not_show_switch_divider;
      View doNotShowSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (doNotShowSwitchDivider == null) {
        break missingId;
      }

      // No cast here, so unlike the LinearLayout-rooted bindings, the root's own class is never
      // checked.
      return new ActionPanelBinding(rootView, actionsContainers, barrier, btnViewInsight,
          contactNoteImage, contactNoteText, createMeetingButton, createMeetingImage,
          createMeetingSwitchDivider, createMeetingText, doNotShowSwitchDivider);
    }
    // Reached only after a break. If create_meeting_text is missing, for example, the message ends
    // in id/create_meeting_text, and do_not_show_switch_divider is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Creates no new root. It attaches the layout's views to parent and returns a binding whose
   * getRoot is parent itself.
   */
  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not block null at runtime, so this fails fast with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the root argument is non-null, LayoutInflater attaches the inflated views to parent.
    // bind(parent) then finds them among parent's descendants.
    inflater.inflate(R.layout.view_after_call_caller__action_pannel, parent);
    return bind(parent);
  }
}
