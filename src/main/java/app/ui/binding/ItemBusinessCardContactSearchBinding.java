/*
 * Binds a contact search row whose ConstraintLayout root holds nine required children: an image,
 * name, phone and field texts, a note block, a spam count and a tag flex view. bind resolves them
 * one by one by id and builds the binding only when all nine exist; otherwise it throws naming the
 * first absent id. The constructor's parameter order differs from both the field order and the
 * lookup order, so a new child must be added consistently in all three places.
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

public final class ItemBusinessCardContactSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * The field name follows the layout id contatct_note_img; the lookup depends only on the id.
     */
    @NonNull
    public final ImageView contatctNoteImg;

    @NonNull
    public final CallerImageView contactImage;

    @NonNull
    public final TextView contactNameText;

    @NonNull
    public final TextView contactPhoneText;

    /**
     * Filled from the child with id contact_field_text, which the constructor receives as
     * contactFieldText.
     */
    @NonNull
    public final TextView fieldText;

    @NonNull
    public final TextView spamCount;

    @NonNull
    public final TextView note;

    @NonNull
    public final LinearLayout noteContainer;

    @NonNull
    public final TagsViewFlex tagsView;

    /**
     * Parameters are positional and several share the type TextView. Swapping two arguments still
     * compiles but binds the wrong views, so bind's call must match this order exactly.
     */
    private ItemBusinessCardContactSearchBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView contactFieldText,
            @NonNull CallerImageView contactImg,
            @NonNull TextView contactNameText,
            @NonNull TextView contactPhoneText,
            @NonNull ImageView contatctNoteImg,
            @NonNull TextView note,
            @NonNull LinearLayout noteContainer,
            @NonNull TextView spamCount,
            @NonNull TagsViewFlex tagsView
    ) {
        this.root = root;
        this.contatctNoteImg = contatctNoteImg;
        this.contactImage = contactImg;
        this.contactNameText = contactNameText;
        this.contactPhoneText = contactPhoneText;
        this.fieldText = contactFieldText;
        this.note = note;
        this.noteContainer = noteContainer;
        this.spamCount = spamCount;
        this.tagsView = tagsView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemBusinessCardContactSearchBinding bind(@NonNull View view) {
        // The nine lookups run in this order: contact_field_text, contact_image,
        // contact_name_text, contact_phone_text, contatct_note_img, note, note_container,
        // spam_count, view_tags. id always holds the one being tried. For example, if only
        // spam_count is missing, the first seven succeed and id becomes R.id.spam_count. That
        // lookup returns null, view_tags is never searched, and the exception names spam_count.
        int id;
        id = R.id.contact_field_text;
        TextView contactFieldText = ViewBindings.findChildViewById(view, id);
        if (contactFieldText != null) {
            id = R.id.contact_image;
            CallerImageView contactImg = ViewBindings.findChildViewById(view, id);
            if (contactImg != null) {
                id = R.id.contact_name_text;
                TextView contactNameText = ViewBindings.findChildViewById(view, id);
                if (contactNameText != null) {
                    id = R.id.contact_phone_text;
                    TextView contactPhoneText = ViewBindings.findChildViewById(view, id);
                    if (contactPhoneText != null) {
                        id = R.id.contatct_note_img;
                        ImageView contatctNoteImg = ViewBindings.findChildViewById(view, id);
                        if (contatctNoteImg != null) {
                            id = R.id.note;
                            TextView note = ViewBindings.findChildViewById(view, id);
                            if (note != null) {
                                id = R.id.note_container;
                                LinearLayout noteContainer = ViewBindings.findChildViewById(view, id);
                                if (noteContainer != null) {
                                    id = R.id.spam_count;
                                    TextView spamCount = ViewBindings.findChildViewById(view, id);
                                    if (spamCount != null) {
                                        id = R.id.view_tags;
                                        // The tag view comes from id view_tags and must be a
                                        // TagsViewFlex.
                                        TagsViewFlex tagsView = ViewBindings.findChildViewById(view, id);
                                        if (tagsView != null) {
                                            // Throws ClassCastException if the root is not a
                                            // ConstraintLayout.
                                            return new ItemBusinessCardContactSearchBinding((ConstraintLayout) view, contactFieldText, contactImg,
                                                    contactNameText, contactPhoneText, contatctNoteImg, note, noteContainer,
                                                    spamCount, tagsView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
