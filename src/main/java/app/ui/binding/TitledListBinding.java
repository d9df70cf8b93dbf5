/*
 * bind finds a RecyclerView with id list and a TextView with id title under a LinearLayout root
 * and returns them as one binding, or throws naming whichever is missing first.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a simple view having a LinearLayout as top-level element, a header element
 * and a RecyclerView.
 */
public final class TitledListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Uses the same R.id.list as the RecyclerView in DialpadScreenBinding; each bind searches only
     * under the view it is given.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    private TitledListBinding(
            @NonNull LinearLayout root,
            @NonNull RecyclerView list,
            @NonNull TextView title
    ) {
        this.root = root;
        this.list = list;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitledListBinding bind(@NonNull View view) {
        // list is tried before title, so when both are missing the message names list only.
        int id;
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                // Throws ClassCastException if the root is not a LinearLayout; the cast happens
                // only after both lookups succeed.
                return new TitledListBinding((LinearLayout) view, list, title);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
