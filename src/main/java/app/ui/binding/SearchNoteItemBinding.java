/*
 * Binds a LinearLayout row that holds a CallerImageView, a title, note content text, a divider
 * view and a more image. bind resolves the five required children by resource id, checking each
 * for null before the next lookup. It then constructs the binding with the root cast to
 * LinearLayout; getRoot returns that same root.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchNoteItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView more;

    /**
     * Typed only as View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View noteDivider;

    @NonNull
    public final CallerImageView searchImg;

    @NonNull
    public final TextView searchNoteContent;

    @NonNull
    public final TextView searchTitle;

    private SearchNoteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView more,
            @NonNull View noteDivider, @NonNull CallerImageView searchImg,
            @NonNull TextView searchNoteContent, @NonNull TextView searchTitle) {
        this.rootView = rootView;
        this.more = more;
        this.noteDivider = noteDivider;
        this.searchImg = searchImg;
        this.searchNoteContent = searchNoteContent;
        this.searchTitle = searchTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchNoteItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // On a break, id holds the resource id that failed; on success, the return inside the
        // block skips the error path.
        missingId: {
            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.note_divider;
            View noteDivider = ViewBindings.findChildViewById(rootView, id);
            if (noteDivider == null) {
                break missingId;
            }

            id = R.id.search_img;
            CallerImageView searchImg = ViewBindings.findChildViewById(rootView, id);
            if (searchImg == null) {
                break missingId;
            }

            id = R.id.search_note_content;
            TextView searchNoteContent = ViewBindings.findChildViewById(rootView, id);
            if (searchNoteContent == null) {
                break missingId;
            }

            id = R.id.search_title;
            TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchTitle == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all lookups, so a root of another type throws
            // ClassCastException only when every child exists.
            return new SearchNoteItemBinding((LinearLayout) rootView, more, noteDivider, searchImg,
                    searchNoteContent, searchTitle);
        }
        // Produces a message of the form Missing required view with ID: followed by the
        // package:id/name of the first absent child, such as search_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
