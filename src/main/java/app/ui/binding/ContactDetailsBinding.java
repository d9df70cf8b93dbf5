/*
 * Holds typed references to the nine required child views of a contact-details layout whose root
 * is a ConstraintLayout. The static bind method looks up each child under a given root view in a
 * fixed order. Only when all nine are found does it cast the root and pass everything to the
 * private constructor. A missing child stops the lookup and ends in a NullPointerException naming
 * that child's resource, so callers never receive a partly filled binding. All fields are final,
 * so a binding keeps pointing at the same views for its whole lifetime.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewFlex;
import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactFieldText;

  @NonNull
  public final CallerImageView contactImage;

  @NonNull
  public final TextView contactNameText;

  @NonNull
  public final TextView contactPhoneText;

  @NonNull
  public final ImageView contatctNoteImg;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final TextView spamCount;

  @NonNull
  public final TagsViewFlex viewTags;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ContactDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactFieldText, @NonNull CallerImageView contactImage,
      @NonNull TextView contactNameText, @NonNull TextView contactPhoneText,
      @NonNull ImageView contatctNoteImg, @NonNull TextView note,
      @NonNull LinearLayout noteContainer, @NonNull TextView spamCount,
      @NonNull TagsViewFlex viewTags) {
    this.rootView = rootView;
    this.contactFieldText = contactFieldText;
    this.contactImage = contactImage;
    this.contactNameText = contactNameText;
    this.contactPhoneText = contactPhoneText;
    this.contatctNoteImg = contatctNoteImg;
    this.note = note;
    this.noteContainer = noteContainer;
    this.spamCount = spamCount;
    this.viewTags = viewTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id before searching. When the block is left early, id still holds the
    // resource that was not found, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.contact_field_text;
      TextView contactFieldText = ViewBindings.findChildViewById(rootView, id);
      if (contactFieldText == null) {
        break missingId;
      }

      id = R.id.contact_image;
      CallerImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name_text;
      TextView contactNameText = ViewBindings.findChildViewById(rootView, id);
      if (contactNameText == null) {
        break missingId;
      }

      id = R.id.contact_phone_text;
      TextView contactPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (contactPhoneText == null) {
        break missingId;
      }

      id = R.id.contatct_note_img;
      ImageView contatctNoteImg = ViewBindings.findChildViewById(rootView, id);
      if (contatctNoteImg == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_container;
      LinearLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.spam_count;
      TextView spamCount = ViewBindings.findChildViewById(rootView, id);
      if (spamCount == null) {
        break missingId;
      }

      id = R.id.view_tags;
      TagsViewFlex viewTags = ViewBindings.findChildViewById(rootView, id);
      if (viewTags == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view message.
      return new ContactDetailsBinding((ConstraintLayout) rootView, contactFieldText, contactImage,
          contactNameText, contactPhoneText, contatctNoteImg, note, noteContainer, spamCount,
          viewTags);
    }
    // getResourceName returns the full package:type/entry form, so a missing R.id.note yields a
    // message ending in a name of the form package:id/note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
