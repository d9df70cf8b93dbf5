/*
 * Binds a settings screen's views, rooted in a LinearLayout, to typed fields. The fields cover
 * five ConstraintLayout sections, an edit image, a switch, a toolbar and a set of title and
 * subtitle texts. bind searches the root for each child by id, one after another, and stops at the
 * first lookup that returns null. In that case it throws, reporting that child's full resource
 * name. When all eighteen are found, it casts the root and hands every view to the private
 * constructor, so a returned instance never has an empty field.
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

public final class MissedCallMessageSettingsBinding implements ViewBinding {
  /**
   * The same object as the root passed to bind, cast to LinearLayout, and returned by getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of these five fields is a ConstraintLayout found by the id of the same name. They are the
   * only fields whose names match their ids exactly.
   */
  @NonNull
  public final ConstraintLayout containerAssistantEnabledFor;

  @NonNull
  public final ConstraintLayout containerDisabledContacts;

  @NonNull
  public final ConstraintLayout containerMissedCallMessageEnabled;

  @NonNull
  public final ConstraintLayout containerMissedCallMessageLink;

  @NonNull
  public final ConstraintLayout containerMissedCallMessageText;

  /**
   * Bound from R.id.ivEdit.
   */
  @NonNull
  public final ImageView editImage;

  /**
   * Uses the platform android.widget.Switch type, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final Switch messageSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from R.id.tvMessageText. It is separate from messageTitle, which comes from
   * R.id.tvTitleMessage.
   */
  @NonNull
  public final TextView messageText;

  /**
   * These texts pair with the title fields below them. Each subtitle comes from a tvSubTitle or
   * tvSubtitle id, and each title comes from a tvTitle id.
   */
  @NonNull
  public final TextView disabledContactsSubtitle;

  @NonNull
  public final TextView enabledForSubtitle;

  @NonNull
  public final TextView linkSubtitle;

  @NonNull
  public final TextView messageSwitchSubtitle;

  @NonNull
  public final TextView disabledContactsTitle;

  @NonNull
  public final TextView enabledForTitle;

  @NonNull
  public final TextView linkTitle;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageSwitchTitle;

  /**
   * Takes nineteen arguments: the root followed by the eighteen children, in the order bind passes
   * them. Adding a view means changing this signature, the field list and the call in bind
   * together.
   */
  private MissedCallMessageSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerAssistantEnabledFor,
      @NonNull ConstraintLayout containerDisabledContacts,
      @NonNull ConstraintLayout containerMissedCallMessageEnabled,
      @NonNull ConstraintLayout containerMissedCallMessageLink,
      @NonNull ConstraintLayout containerMissedCallMessageText, @NonNull ImageView editImage,
      @NonNull Switch messageSwitch, @NonNull Toolbar toolbar, @NonNull TextView messageText,
      @NonNull TextView disabledContactsSubtitle, @NonNull TextView enabledForSubtitle,
      @NonNull TextView linkSubtitle, @NonNull TextView messageSwitchSubtitle,
      @NonNull TextView disabledContactsTitle, @NonNull TextView enabledForTitle,
      @NonNull TextView linkTitle, @NonNull TextView messageTitle,
      @NonNull TextView messageSwitchTitle) {
    this.rootView = rootView;
    this.containerAssistantEnabledFor = containerAssistantEnabledFor;
    this.containerDisabledContacts = containerDisabledContacts;
    this.containerMissedCallMessageEnabled = containerMissedCallMessageEnabled;
    this.containerMissedCallMessageLink = containerMissedCallMessageLink;
    this.containerMissedCallMessageText = containerMissedCallMessageText;
    this.editImage = editImage;
    this.messageSwitch = messageSwitch;
    this.toolbar = toolbar;
    this.messageText = messageText;
    this.disabledContactsSubtitle = disabledContactsSubtitle;
    this.enabledForSubtitle = enabledForSubtitle;
    this.linkSubtitle = linkSubtitle;
    this.messageSwitchSubtitle = messageSwitchSubtitle;
    this.disabledContactsTitle = disabledContactsTitle;
    this.enabledForTitle = enabledForTitle;
    this.linkTitle = linkTitle;
    this.messageTitle = messageTitle;
    this.messageSwitchTitle = messageSwitchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Performs eighteen lookups in a fixed order, and the order decides which id is reported when
   * several are absent. For example, if both the toolbar and tvTitleLink are missing, only the
   * toolbar is reported because it is checked first.
   */
  @NonNull
  public static MissedCallMessageSettingsBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The five section containers are checked first, so a layout missing a whole section fails
      // before any text view is searched for.
      id = R.id.containerAssistantEnabledFor;
      ConstraintLayout containerAssistantEnabledFor = ViewBindings.findChildViewById(rootView, id);
      if (containerAssistantEnabledFor == null) {
        break missingId;
      }

      id = R.id.containerDisabledContacts;
      ConstraintLayout containerDisabledContacts = ViewBindings.findChildViewById(rootView, id);
      if (containerDisabledContacts == null) {
        break missingId;
      }

      id = R.id.containerMissedCallMessageEnabled;
      ConstraintLayout containerMissedCallMessageEnabled = ViewBindings.findChildViewById(rootView, id);
      if (containerMissedCallMessageEnabled == null) {
        break missingId;
      }

      id = R.id.containerMissedCallMessageLink;
      ConstraintLayout containerMissedCallMessageLink = ViewBindings.findChildViewById(rootView, id);
      if (containerMissedCallMessageLink == null) {
        break missingId;
      }

      id = R.id.containerMissedCallMessageText;
      ConstraintLayout containerMissedCallMessageText = ViewBindings.findChildViewById(rootView, id);
      if (containerMissedCallMessageText == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }

      // The id differs from the field name messageSwitch, so search layouts for
      // switchMessageAfterMissedCalls.
      id = R.id.switchMessageAfterMissedCalls;
      Switch messageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (messageSwitch == null) {
        break missingId;
      }

      // The toolbar is looked up by the shared id R.id.toolbar, which several bindings use. The
      // search covers only this root's descendants.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvSubTitleDisabledContacts;
      TextView disabledContactsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (disabledContactsSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitleEnabledFor;
      TextView enabledForSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (enabledForSubtitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitleLink;
      TextView linkSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (linkSubtitle == null) {
        break missingId;
      }

      // The id is spelled tvSubtitleMessageSwitch, with a lower-case t, unlike the three
      // tvSubTitle ids above. Resource ids are case-sensitive, so a layout must match this
      // spelling exactly.
      id = R.id.tvSubtitleMessageSwitch;
      TextView messageSwitchSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSwitchSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDisabledContacts;
      TextView disabledContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (disabledContactsTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleEnabledFor;
      TextView enabledForTitle = ViewBindings.findChildViewById(rootView, id);
      if (enabledForTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleLink;
      TextView linkTitle = ViewBindings.findChildViewById(rootView, id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMessage;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleMessageSwitch;
      TextView messageSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSwitchTitle == null) {
        break missingId;
      }

      // The cast runs only after all eighteen children are found, so a root of the wrong type with
      // missing children reports the missing view instead.
      return new MissedCallMessageSettingsBinding((LinearLayout) rootView,
          containerAssistantEnabledFor, containerDisabledContacts,
          containerMissedCallMessageEnabled, containerMissedCallMessageLink,
          containerMissedCallMessageText, editImage, messageSwitch, toolbar, messageText,
          disabledContactsSubtitle, enabledForSubtitle, linkSubtitle, messageSwitchSubtitle,
          disabledContactsTitle, enabledForTitle, linkTitle, messageTitle, messageSwitchTitle);
    }
    // Reached only through a break. The id still holds the lookup that returned null, and
    // getResourceName expands it to package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
