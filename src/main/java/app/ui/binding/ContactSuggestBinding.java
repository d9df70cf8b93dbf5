/*
 * Wraps a suggestion panel whose root is a LinearLayout, holding typed references to its cards,
 * header and counter texts, a button, two RecyclerViews and a tag row with its scroll container.
 * bind resolves the ten child views by id, one after another, and builds the binding through the
 * private constructor only when every lookup has succeeded. If any lookup comes back null, control
 * leaves the labeled block with id still set to that view's id, and bind throws a
 * NullPointerException naming it. Callers read the public fields after bind returns; nothing is
 * looked up again later.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.call.R;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ContactSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView contactCard;

  @NonNull
  public final CardView fileCard;

  @NonNull
  public final TextView headText;

  @NonNull
  public final CardView noteCard;

  @NonNull
  public final TextView noteCounter;

  @NonNull
  public final MaterialButton seeAllNoteButton;

  /**
   * suggestContactRecycler and suggestNotesRecycler are separate RecyclerViews under different
   * ids, so each list needs its own adapter and layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView suggestContactRecycler;

  @NonNull
  public final RecyclerView suggestNotesRecycler;

  @NonNull
  public final TagsViewLinear suggestedTags;

  /**
   * suggestedTags and suggestedTagsContainer are looked up independently, so bind does not check
   * that the tag view actually sits inside this scroll view.
   */
  @NonNull
  public final HorizontalScrollView suggestedTagsContainer;

  private ContactSuggestBinding(@NonNull LinearLayout rootView, @NonNull CardView contactCard,
      @NonNull CardView fileCard, @NonNull TextView headText, @NonNull CardView noteCard,
      @NonNull TextView noteCounter, @NonNull MaterialButton seeAllNoteButton,
      @NonNull RecyclerView suggestContactRecycler, @NonNull RecyclerView suggestNotesRecycler,
      @NonNull TagsViewLinear suggestedTags,
      @NonNull HorizontalScrollView suggestedTagsContainer) {
    this.rootView = rootView;
    this.contactCard = contactCard;
    this.fileCard = fileCard;
    this.headText = headText;
    this.noteCard = noteCard;
    this.noteCounter = noteCounter;
    this.seeAllNoteButton = seeAllNoteButton;
    this.suggestContactRecycler = suggestContactRecycler;
    this.suggestNotesRecycler = suggestNotesRecycler;
    this.suggestedTags = suggestedTags;
    this.suggestedTagsContainer = suggestedTagsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSuggestBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups proceed in the order of the fields. For example, a layout lacking note_counter
      // fails after the four earlier views (contact_card, file_card, head, note_card) were found,
      // and the message names note_counter.
      id = R.id.contact_card;
      CardView contactCard = ViewBindings.findChildViewById(rootView, id);
      if (contactCard == null) {
        break missingId;
      }

      id = R.id.file_card;
      CardView fileCard = ViewBindings.findChildViewById(rootView, id);
      if (fileCard == null) {
        break missingId;
      }

      // The view with id head is stored as headText, so field names do not mirror ids one to one;
      // renaming either side must keep this pairing.
      id = R.id.head;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.note_card;
      CardView noteCard = ViewBindings.findChildViewById(rootView, id);
      if (noteCard == null) {
        break missingId;
      }

      id = R.id.note_counter;
      TextView noteCounter = ViewBindings.findChildViewById(rootView, id);
      if (noteCounter == null) {
        break missingId;
      }

      id = R.id.see_all_note_btn;
      // findChildViewById is generic, so the result is cast to the declared type at assignment; a
      // view of another type under this id ends in ClassCastException, not a null.
      MaterialButton seeAllNoteButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllNoteButton == null) {
        break missingId;
      }

      id = R.id.suggest_contact_recycler;
      RecyclerView suggestContactRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestContactRecycler == null) {
        break missingId;
      }

      id = R.id.suggest_notes_recycler;
      RecyclerView suggestNotesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (suggestNotesRecycler == null) {
        break missingId;
      }

      id = R.id.suggested_tags;
      TagsViewLinear suggestedTags = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTags == null) {
        break missingId;
      }

      id = R.id.suggested_tags_container;
      HorizontalScrollView suggestedTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTagsContainer == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of the wrong type surfaces as
      // ClassCastException only once all ten child views exist.
      return new ContactSuggestBinding((LinearLayout) rootView, contactCard, fileCard, headText,
          noteCard, noteCounter, seeAllNoteButton, suggestContactRecycler, suggestNotesRecycler,
          suggestedTags, suggestedTagsContainer);
    }
    // Reached only via a break. getResourceName converts the int id into a package:type/entry
    // string, so the message reads like "Missing required view with ID: …:id/note_counter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
