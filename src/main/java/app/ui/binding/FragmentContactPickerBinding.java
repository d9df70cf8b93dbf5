/*
 * Collects the views of a LinearLayout-rooted layout: a Toolbar, two ImageViews, a FrameLayout, a
 * RecyclerView and a TextView. bind locates all six by id beneath the given root and stops at the
 * first absent one. It passes the views to the private constructor, which only assigns fields, and
 * getRoot returns the root that was bound.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContactPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView discardChangesButton;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final FrameLayout listHolder;

    @NonNull
    public final Toolbar pickerToolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView saveChangesButton;

    private FragmentContactPickerBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView discardChangesButton, @NonNull TextView emptyView,
            @NonNull FrameLayout listHolder, @NonNull Toolbar pickerToolbar,
            @NonNull RecyclerView recyclerView, @NonNull ImageView saveChangesButton) {
        this.rootView = rootView;
        this.discardChangesButton = discardChangesButton;
        this.emptyView = emptyView;
        this.listHolder = listHolder;
        this.pickerToolbar = pickerToolbar;
        this.recyclerView = recyclerView;
        this.saveChangesButton = saveChangesButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactPickerBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups share this block. Each one sets id first, so breaking out leaves id at the
        // first view that was not found and skips every lookup after it. For example, if
        // empty_view is absent, list_holder and the rest are never searched.
        missingId: {
            id = R.id.discard_changes_btn;
            ImageView discardChangesButton = ViewBindings.findChildViewById(rootView, id);
            if (discardChangesButton == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.list_holder;
            FrameLayout listHolder = ViewBindings.findChildViewById(rootView, id);
            if (listHolder == null) {
                break missingId;
            }

            id = R.id.pickerToolbar;
            Toolbar pickerToolbar = ViewBindings.findChildViewById(rootView, id);
            if (pickerToolbar == null) {
                break missingId;
            }

            // MessagesListBinding looks up the same recycler_view id; each binding searches only
            // beneath its own root, so the two do not clash.
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.save_changes_btn;
            ImageView saveChangesButton = ViewBindings.findChildViewById(rootView, id);
            if (saveChangesButton == null) {
                break missingId;
            }

            // Runs only when all six views were found; a root that is not a LinearLayout fails
            // this cast.
            return new FragmentContactPickerBinding((LinearLayout) rootView, discardChangesButton, emptyView,
                    listHolder, pickerToolbar, recyclerView, saveChangesButton);
        }
        // getResourceName turns the numeric id into its resource name, so the message identifies
        // the view by name instead of by a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
