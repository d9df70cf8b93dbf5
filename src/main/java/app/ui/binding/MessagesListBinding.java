/*
 * Binds a ConstraintLayout-rooted layout to a FloatingActionButton, a TextView and a RecyclerView.
 * bind looks up the three ids beneath the root in that order. It then either returns the populated
 * binding or throws with the resource name of the first id not found.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class MessagesListBinding implements ViewBinding {
    /**
     * Named root rather than rootView; getRoot returns it, and bind fills it from its own rootView
     * argument.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final FloatingActionButton messageAddButton;

    @NonNull
    public final TextView messageEmptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private MessagesListBinding(@NonNull ConstraintLayout root,
            @NonNull FloatingActionButton messageAddButton, @NonNull TextView messageEmptyView,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.messageAddButton = messageAddButton;
        this.messageEmptyView = messageEmptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessagesListBinding bind(@NonNull View rootView) {
        int id;
        // Each break below leaves id at the lookup that failed, which the code after the block
        // reports.
        missingId: {
            id = R.id.message_add;
            FloatingActionButton messageAddButton = ViewBindings.findChildViewById(rootView, id);
            if (messageAddButton == null) {
                break missingId;
            }

            id = R.id.message_empty_view;
            TextView messageEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (messageEmptyView == null) {
                break missingId;
            }

            // FragmentContactPickerBinding uses the same id; the search is confined to this root's
            // subtree, so only views in this layout match.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached once all three lookups succeed; a root other than ConstraintLayout throws
            // ClassCastException here.
            return new MessagesListBinding((ConstraintLayout) rootView, messageAddButton,
                    messageEmptyView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
