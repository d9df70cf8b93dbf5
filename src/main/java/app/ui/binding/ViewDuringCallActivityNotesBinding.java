/*
 * Binds a layout whose LinearLayout root holds head and counter texts, an AdapterLinearLayout and
 * a MaterialButton. bind resolves the four children by id and throws naming the first one missing.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.common.view.AdapterLinearLayout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ViewDuringCallActivityNotesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView headText;

    @NonNull
    public final TextView counterText;

    /**
     * An AdapterLinearLayout rather than a RecyclerView, bound under id during_call_notes_list.
     */
    @NonNull
    public final AdapterLinearLayout notesList;

    @NonNull
    public final MaterialButton seeAllButton;

    private ViewDuringCallActivityNotesBinding(
            @NonNull LinearLayout root,
            @NonNull TextView headText,
            @NonNull TextView counterText,
            @NonNull AdapterLinearLayout notesList,
            @NonNull MaterialButton seeAllButton
    ) {
        this.root = root;
        this.headText = headText;
        this.counterText = counterText;
        this.notesList = notesList;
        this.seeAllButton = seeAllButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewDuringCallActivityNotesBinding bind(@NonNull View view) {
        // The lookup order is counter, head, list, see-all, which differs from the constructor's
        // head-then-counter order. Only the lookup order decides which id an error names; for
        // example, with both texts missing, the message names during_call_notes_counter.
        int id;
        id = R.id.during_call_notes_counter;
        TextView counterText = ViewBindings.findChildViewById(view, id);
        if (counterText != null) {
            id = R.id.during_call_notes_head;
            TextView headText = ViewBindings.findChildViewById(view, id);
            if (headText != null) {
                id = R.id.during_call_notes_list;
                AdapterLinearLayout notesList = ViewBindings.findChildViewById(view, id);
                if (notesList != null) {
                    id = R.id.during_call_notes_see_all;
                    MaterialButton seeAllButton = ViewBindings.findChildViewById(view, id);
                    if (seeAllButton != null) {
                        // Arguments are reordered here to fit the constructor; the root must be a
                        // LinearLayout or the cast throws.
                        return new ViewDuringCallActivityNotesBinding((LinearLayout) view, headText, counterText, notesList, seeAllButton);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
