/*
 * bind finds the container and text children under a given root and returns them with the root, or
 * throws naming the first child it could not find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A ViewBinding for a view with a LinearLayout as top-level element, a FrameLayout due date
 * container and a due date TextView.
 * */
public final class DueDateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameLayout dueDateContainer;

    @NonNull
    public final TextView dueDateText;

    private DueDateBinding(
            @NonNull LinearLayout root,
            @NonNull FrameLayout dueDateContainer,
            @NonNull TextView dueDateText
    ) {
        this.root = root;
        this.dueDateContainer = dueDateContainer;
        this.dueDateText = dueDateText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DueDateBinding bind(@NonNull View view) {
        // id tracks the current lookup, so if due_date_container is missing the message names it
        // and due_date_text is never searched.
        int id;
        id = R.id.due_date_container;
        FrameLayout dueDateContainer = ViewBindings.findChildViewById(view, id);
        if (dueDateContainer != null) {
            id = R.id.due_date_text;
            TextView dueDateText = ViewBindings.findChildViewById(view, id);
            if (dueDateText != null) {
                // The root must be a LinearLayout; otherwise the cast throws ClassCastException
                // and no binding is created.
                return new DueDateBinding((LinearLayout) view, dueDateContainer, dueDateText);
            }
        }
        // Reached only when a lookup returned null; the resource name of that id is appended to
        // the NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
