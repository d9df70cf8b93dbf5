/*
 * Binds a LinearLayout root to six ConstraintLayout containers, two edit images, two Switch
 * toggles, a toolbar and fourteen text views, covering answered-call and missed-call settings.
 * bind looks up all 25 children in a fixed order, keeping in id the ID currently searched, and
 * builds the binding only when every one exists. The first missing child ends the search and is
 * reported by resource name in a NullPointerException. The binding only keeps references; it sets
 * no text, listeners or switch state.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The constructor receives this view as containerAnsweredCallLink and the next one as
   * containerAnsweredCallText, then stores them under these longer field names.
   */
  @NonNull
  public final ConstraintLayout containerAnsweredCallMessageLink;

  @NonNull
  public final ConstraintLayout containerAnsweredCallMessageText;

  /**
   * Likewise, these arrive as containerMissedCallLink and containerMissedCallText.
   */
  @NonNull
  public final ConstraintLayout containerMissedCallMessageLink;

  @NonNull
  public final ConstraintLayout containerMissedCallMessageText;

  /**
   * Looked up under R.id.containerToggleAnsweredCallMessage; the field names for both toggle
   * containers drop the Message suffix of their IDs.
   */
  @NonNull
  public final ConstraintLayout containerToggleAnsweredCall;

  @NonNull
  public final ConstraintLayout containerToggleMissedCall;

  /**
   * editImage comes from R.id.ivEdit and editMissedCallImage from R.id.ivEditMissedCallMessage.
   */
  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView editMissedCallImage;

  /**
   * answeredCallSwitch is found by R.id.switchMessageAfterAnsweredCall and passed in as
   * messageAfterAnsweredCallSwitch. missedCallSwitch pairs with the missed-call ID and parameter
   * in the same way.
   */
  @NonNull
  public final Switch answeredCallSwitch;

  @NonNull
  public final Switch missedCallSwitch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAnsweredCalls;

  /**
   * messageText and missedCallMessageText are found by tvMessageText and tvMissedCallMessageText;
   * unlike the other text fields, these two drop the tv prefix.
   */
  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView missedCallMessageText;

  @NonNull
  public final TextView tvMissedCalls;

  /**
   * These link subtitles come from R.id.tvSubTitleAnsweredCallLink and
   * R.id.tvSubTitleMissedCallLink, spelled with a capital T. The switch subtitles below use the
   * spelling Subtitle.
   */
  @NonNull
  public final TextView answeredCallLinkSubtitle;

  @NonNull
  public final TextView missedCallLinkSubtitle;

  @NonNull
  public final TextView tvSubtitleMessageSwitch;

  @NonNull
  public final TextView tvSubtitleMissedCallMessageSwitch;

  @NonNull
  public final TextView tvTitleAnsweredCallLink;

  @NonNull
  public final TextView tvTitleMessage;

  @NonNull
  public final TextView tvTitleMessageSwitch;

  @NonNull
  public final TextView tvTitleMissedCallLink;

  @NonNull
  public final TextView tvTitleMissedCallMessageSwitch;

  @NonNull
  public final TextView tvTitleMissedCallMessageText;

  /**
   * Parameters arrive in the same order as the lookups in bind. The six ConstraintLayouts and
   * fourteen TextViews share types, so a swapped pair in the call at the end of bind compiles and
   * assigns a view to the wrong field.
   */
  private MessageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerAnsweredCallLink,
      @NonNull ConstraintLayout containerAnsweredCallText,
      @NonNull ConstraintLayout containerMissedCallLink,
      @NonNull ConstraintLayout containerMissedCallText,
      @NonNull ConstraintLayout containerToggleAnsweredCall,
      @NonNull ConstraintLayout containerToggleMissedCall, @NonNull ImageView editImage,
      @NonNull ImageView editMissedCallImage,
      @NonNull Switch messageAfterAnsweredCallSwitch,
      @NonNull Switch messageAfterMissedCallSwitch, @NonNull Toolbar toolbar,
      @NonNull TextView tvAnsweredCalls, @NonNull TextView tvMessageText,
      @NonNull TextView tvMissedCallMessageText, @NonNull TextView tvMissedCalls,
      @NonNull TextView tvSubTitleAnsweredCallLink,
      @NonNull TextView tvSubTitleMissedCallLink, @NonNull TextView tvSubtitleMessageSwitch,
      @NonNull TextView tvSubtitleMissedCallMessageSwitch,
      @NonNull TextView tvTitleAnsweredCallLink, @NonNull TextView tvTitleMessage,
      @NonNull TextView tvTitleMessageSwitch, @NonNull TextView tvTitleMissedCallLink,
      @NonNull TextView tvTitleMissedCallMessageSwitch,
      @NonNull TextView tvTitleMissedCallMessageText) {
    this.rootView = rootView;
    this.containerAnsweredCallMessageLink = containerAnsweredCallLink;
    this.containerAnsweredCallMessageText = containerAnsweredCallText;
    this.containerMissedCallMessageLink = containerMissedCallLink;
    this.containerMissedCallMessageText = containerMissedCallText;
    this.containerToggleAnsweredCall = containerToggleAnsweredCall;
    this.containerToggleMissedCall = containerToggleMissedCall;
    this.editImage = editImage;
    this.editMissedCallImage = editMissedCallImage;
    // The switch parameters carry a messageAfter prefix that the fields drop.
    this.answeredCallSwitch = messageAfterAnsweredCallSwitch;
    this.missedCallSwitch = messageAfterMissedCallSwitch;
    this.toolbar = toolbar;
    this.tvAnsweredCalls = tvAnsweredCalls;
    this.messageText = tvMessageText;
    this.missedCallMessageText = tvMissedCallMessageText;
    this.tvMissedCalls = tvMissedCalls;
    this.answeredCallLinkSubtitle = tvSubTitleAnsweredCallLink;
    this.missedCallLinkSubtitle = tvSubTitleMissedCallLink;
    this.tvSubtitleMessageSwitch = tvSubtitleMessageSwitch;
    this.tvSubtitleMissedCallMessageSwitch = tvSubtitleMissedCallMessageSwitch;
    this.tvTitleAnsweredCallLink = tvTitleAnsweredCallLink;
    this.tvTitleMessage = tvTitleMessage;
    this.tvTitleMessageSwitch = tvTitleMessageSwitch;
    this.tvTitleMissedCallLink = tvTitleMissedCallLink;
    this.tvTitleMissedCallMessageSwitch = tvTitleMissedCallMessageSwitch;
    this.tvTitleMissedCallMessageText = tvTitleMissedCallMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every step below follows one pattern: assign id, search, then break on null. Assigning id
    // before the search is what lets the error path name the right view; moving an assignment
    // after its lookup would report the previous ID instead. The search result is cast to the
    // variable's type, so a view of a different class at an ID throws ClassCastException here
    // rather than reaching the null check.
    missingId: {
      // Example: if containerAnsweredCallMessageLink is absent, the block breaks at once with id
      // equal to its ID, and none of the other 24 children are searched.
      id = R.id.containerAnsweredCallMessageLink;
      ConstraintLayout containerAnsweredCallLink = ViewBindings.findChildViewById(rootView, R.id.containerAnsweredCallMessageLink);
      if (containerAnsweredCallLink == null) {
        break missingId;
      }

      id = R.id.containerAnsweredCallMessageText;
      ConstraintLayout containerAnsweredCallText = ViewBindings.findChildViewById(rootView, R.id.containerAnsweredCallMessageText);
      if (containerAnsweredCallText == null) {
        break missingId;
      }

      id = R.id.containerMissedCallMessageLink;
      ConstraintLayout containerMissedCallLink = ViewBindings.findChildViewById(rootView, R.id.containerMissedCallMessageLink);
      if (containerMissedCallLink == null) {
        break missingId;
      }

      id = R.id.containerMissedCallMessageText;
      ConstraintLayout containerMissedCallText = ViewBindings.findChildViewById(rootView, R.id.containerMissedCallMessageText);
      if (containerMissedCallText == null) {
        break missingId;
      }

      // The toggle containers come next, still before any image, switch or text view.
      id = R.id.containerToggleAnsweredCallMessage;
      ConstraintLayout containerToggleAnsweredCall = ViewBindings.findChildViewById(rootView, R.id.containerToggleAnsweredCallMessage);
      if (containerToggleAnsweredCall == null) {
        break missingId;
      }

      id = R.id.containerToggleMissedCallMessage;
      ConstraintLayout containerToggleMissedCall = ViewBindings.findChildViewById(rootView, R.id.containerToggleMissedCallMessage);
      if (containerToggleMissedCall == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, R.id.ivEdit);
      if (editImage == null) {
        break missingId;
      }

      id = R.id.ivEditMissedCallMessage;
      ImageView editMissedCallImage = ViewBindings.findChildViewById(rootView, R.id.ivEditMissedCallMessage);
      if (editMissedCallImage == null) {
        break missingId;
      }

      // This is the framework android.widget.Switch, so the view at this ID must be that class or
      // a subclass of it.
      id = R.id.switchMessageAfterAnsweredCall;
      Switch messageAfterAnsweredCallSwitch = ViewBindings.findChildViewById(rootView, R.id.switchMessageAfterAnsweredCall);
      if (messageAfterAnsweredCallSwitch == null) {
        break missingId;
      }

      id = R.id.switchMessageAfterMissedCall;
      Switch messageAfterMissedCallSwitch = ViewBindings.findChildViewById(rootView, R.id.switchMessageAfterMissedCall);
      if (messageAfterMissedCallSwitch == null) {
        break missingId;
      }

      // R.id.toolbar is also used by FragmentSendFeedbackBinding. The lookup searches only beneath
      // rootView, so sharing the ID with another layout causes no conflict.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The fourteen text views follow. Only absence causes the throw, because a view that exists
      // but is hidden is still found.
      id = R.id.tvAnsweredCalls;
      TextView tvAnsweredCalls = ViewBindings.findChildViewById(rootView, R.id.tvAnsweredCalls);
      if (tvAnsweredCalls == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView tvMessageText = ViewBindings.findChildViewById(rootView, R.id.tvMessageText);
      if (tvMessageText == null) {
        break missingId;
      }

      id = R.id.tvMissedCallMessageText;
      TextView tvMissedCallMessageText = ViewBindings.findChildViewById(rootView, R.id.tvMissedCallMessageText);
      if (tvMissedCallMessageText == null) {
        break missingId;
      }

      id = R.id.tvMissedCalls;
      TextView tvMissedCalls = ViewBindings.findChildViewById(rootView, R.id.tvMissedCalls);
      if (tvMissedCalls == null) {
        break missingId;
      }

      // These two IDs use SubTitle with a capital T, while tvSubtitleMessageSwitch below does not;
      // each name must match its R.id entry exactly.
      id = R.id.tvSubTitleAnsweredCallLink;
      TextView tvSubTitleAnsweredCallLink = ViewBindings.findChildViewById(rootView, R.id.tvSubTitleAnsweredCallLink);
      if (tvSubTitleAnsweredCallLink == null) {
        break missingId;
      }

      id = R.id.tvSubTitleMissedCallLink;
      TextView tvSubTitleMissedCallLink = ViewBindings.findChildViewById(rootView, R.id.tvSubTitleMissedCallLink);
      if (tvSubTitleMissedCallLink == null) {
        break missingId;
      }

      id = R.id.tvSubtitleMessageSwitch;
      TextView tvSubtitleMessageSwitch = ViewBindings.findChildViewById(rootView, R.id.tvSubtitleMessageSwitch);
      if (tvSubtitleMessageSwitch == null) {
        break missingId;
      }

      id = R.id.tvSubtitleMissedCallMessageSwitch;
      TextView tvSubtitleMissedCallMessageSwitch = ViewBindings.findChildViewById(rootView, R.id.tvSubtitleMissedCallMessageSwitch);
      if (tvSubtitleMissedCallMessageSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitleAnsweredCallLink;
      TextView tvTitleAnsweredCallLink = ViewBindings.findChildViewById(rootView, R.id.tvTitleAnsweredCallLink);
      if (tvTitleAnsweredCallLink == null) {
        break missingId;
      }

      id = R.id.tvTitleMessage;
      TextView tvTitleMessage = ViewBindings.findChildViewById(rootView, R.id.tvTitleMessage);
      if (tvTitleMessage == null) {
        break missingId;
      }

      id = R.id.tvTitleMessageSwitch;
      TextView tvTitleMessageSwitch = ViewBindings.findChildViewById(rootView, R.id.tvTitleMessageSwitch);
      if (tvTitleMessageSwitch == null) {
        break missingId;
      }

      id = R.id.tvTitleMissedCallLink;
      TextView tvTitleMissedCallLink = ViewBindings.findChildViewById(rootView, R.id.tvTitleMissedCallLink);
      if (tvTitleMissedCallLink == null) {
        break missingId;
      }

      id = R.id.tvTitleMissedCallMessageSwitch;
      TextView tvTitleMissedCallMessageSwitch = ViewBindings.findChildViewById(rootView, R.id.tvTitleMissedCallMessageSwitch);
      if (tvTitleMissedCallMessageSwitch == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, all 25 children exist and the binding can be
      // built.
      id = R.id.tvTitleMissedCallMessageText;
      TextView tvTitleMissedCallMessageText = ViewBindings.findChildViewById(rootView, R.id.tvTitleMissedCallMessageText);
      if (tvTitleMissedCallMessageText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a wrong root type
      // throws ClassCastException here instead of the missing-view exception.
      return new MessageSettingsBinding((LinearLayout) rootView, containerAnsweredCallLink,
          containerAnsweredCallText, containerMissedCallLink, containerMissedCallText,
          containerToggleAnsweredCall, containerToggleMissedCall, editImage, editMissedCallImage,
          messageAfterAnsweredCallSwitch, messageAfterMissedCallSwitch, toolbar, tvAnsweredCalls,
          tvMessageText, tvMissedCallMessageText, tvMissedCalls, tvSubTitleAnsweredCallLink,
          tvSubTitleMissedCallLink, tvSubtitleMessageSwitch, tvSubtitleMissedCallMessageSwitch,
          tvTitleAnsweredCallLink, tvTitleMessage, tvTitleMessageSwitch, tvTitleMissedCallLink,
          tvTitleMissedCallMessageSwitch, tvTitleMissedCallMessageText);
    }
    // This line is reached only through a break, with id holding the first ID whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
