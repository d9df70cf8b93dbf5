/*
 * Holds typed references to the caller-name text, the collapsed tag row and that row's horizontal
 * scroll container, all inside a ConstraintLayout root. The static bind resolves each child by id
 * through ViewBindings.findChildViewById and only then calls the private constructor, so every
 * public field is non-null once an object exists.
 */
package app.ui.binding;

import ai.sync.base.tag.view.TagsViewLinear;
import ai.sync.call.R;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterCallTagsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView callerName;

    @NonNull
    public final TagsViewLinear tagsCollapsed;

    @NonNull
    public final HorizontalScrollView tagsCollapsedContainer;

    private AfterCallTagsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TagsViewLinear tagsCollapsed,
            @NonNull HorizontalScrollView tagsCollapsedContainer, @NonNull TextView callerName) {
        this.rootView = rootView;
        this.callerName = callerName;
        this.tagsCollapsed = tagsCollapsed;
        this.tagsCollapsedContainer = tagsCollapsedContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AfterCallTagsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, and a null result breaks out of this labelled
        // block, so the code after it reports the first view that was not found. For example, if
        // the tag row exists but its scroll container does not, id still holds
        // after_call_tags_collapsed_container when the break runs, and the exception message names
        // that id.
        missingId: {
            id = R.id.after_call_tags_collapsed;
            TagsViewLinear tagsCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (tagsCollapsed == null) {
                break missingId;
            }

            id = R.id.after_call_tags_collapsed_container;
            HorizontalScrollView tagsCollapsedContainer = ViewBindings.findChildViewById(rootView,
                    id);
            if (tagsCollapsedContainer == null) {
                break missingId;
            }

            id = R.id.tag_caller_name;
            TextView callerName = ViewBindings.findChildViewById(rootView, id);
            if (callerName == null) {
                break missingId;
            }

            return new AfterCallTagsBinding((ConstraintLayout) rootView, tagsCollapsed,
                    tagsCollapsedContainer, callerName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
