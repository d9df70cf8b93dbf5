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

/**
 * A view binding for a simple view with a ConstraintLayout as top-level element, a note image,
 * a type image, a LinearLayout note container and date, duration, note and type texts.
 */
public final class NoteItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView noteImage;

    @NonNull
    public final ImageView typeImage;

    @NonNull
    public final LinearLayout noteContainer;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView typeText;

    /**
     * Arguments must come in the same order that bind passes them. Several share a type, so a swap
     * would still compile.
     */
    private NoteItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView noteImage,
            @NonNull ImageView typeImage,
            @NonNull LinearLayout noteContainer,
            @NonNull TextView dateText,
            @NonNull TextView durationText,
            @NonNull TextView noteText,
            @NonNull TextView typeText
    ) {
        this.root = root;
        this.noteImage = noteImage;
        this.typeImage = typeImage;
        this.noteContainer = noteContainer;
        this.dateText = dateText;
        this.durationText = durationText;
        this.noteText = noteText;
        this.typeText = typeText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Seven required children are checked in order. The first one not found leaves its id in id
     * and ends the nesting, so the exception reports that child. The note image uses
     * R.id.contatct_note_img, the same id ItemBusinessCardContactSearchBinding uses, so renaming it in one layout
     * affects both bindings.
     */
    @NonNull
    public static NoteItemBinding bind(@NonNull View view) {
        int id;
        id = R.id.contatct_note_img;
        ImageView noteImage = ViewBindings.findChildViewById(view, id);
        if (noteImage != null) {
            id = R.id.img_type;
            ImageView typeImage = ViewBindings.findChildViewById(view, id);
            if (typeImage != null) {
                id = R.id.note_container;
                LinearLayout noteContainer = ViewBindings.findChildViewById(view, id);
                if (noteContainer != null) {
                    id = R.id.text_date;
                    TextView dateText = ViewBindings.findChildViewById(view, id);
                    if (dateText != null) {
                        id = R.id.text_duration;
                        TextView durationText = ViewBindings.findChildViewById(view, id);
                        if (durationText != null) {
                            id = R.id.text_note;
                            TextView noteText = ViewBindings.findChildViewById(view, id);
                            if (noteText != null) {
                                id = R.id.text_type;
                                TextView typeText = ViewBindings.findChildViewById(view, id);
                                if (typeText != null) {
                                    // The ConstraintLayout cast happens only after all lookups
                                    // succeed. A wrong root type therefore fails with
                                    // ClassCastException, not the missing-view message.
                                    return new NoteItemBinding((ConstraintLayout) view, noteImage, typeImage, noteContainer,
                                            dateText, durationText, noteText, typeText);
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
