/*
 * Gives typed access to a FrameLayout layout holding a FloatingActionButton and a RecyclerView.
 * bind looks up the two required children by resource id, button first and then the list, and
 * builds the binding through the private constructor; getRoot returns the root it was given.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentEditTagBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FloatingActionButton tagAddBtn;

    @NonNull
    public final RecyclerView tagsListView;

    private FragmentEditTagBinding(@NonNull FrameLayout rootView,
            @NonNull FloatingActionButton tagAddBtn, @NonNull RecyclerView tagsListView) {
        this.rootView = rootView;
        this.tagAddBtn = tagAddBtn;
        this.tagsListView = tagsListView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditTagBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        // If the button is missing, the list is never looked up; id then still names the button,
        // so the message reports it rather than the list.
        missingId: {
            id = R.id.tag_add_btn;
            FloatingActionButton tagAddBtn = ViewBindings.findChildViewById(rootView, id);
            if (tagAddBtn == null) {
                break missingId;
            }

            id = R.id.tags_list_view;
            RecyclerView tagsListView = ViewBindings.findChildViewById(rootView, id);
            if (tagsListView == null) {
                break missingId;
            }

            // The cast to FrameLayout runs only after both children are found.
            return new FragmentEditTagBinding((FrameLayout) rootView, tagAddBtn, tagsListView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
