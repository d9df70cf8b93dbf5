/*
 * Binds a row either by inflating view_tag_list_item straight into a caller's parent or by binding
 * a view that already holds the children. The root kept is whatever View is passed to bind; after
 * inflate that is the parent itself, so getRoot returns the parent. bind requires eight children,
 * from a ConstraintLayout Barrier to the tag text, and fails on the first one absent.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.tag.list.view.TagImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for a simple view with a View as top-level element and eight other views in
 * its hierarchy, including image views and text views.
 */
public final class ViewTagListItemBinding implements ViewBinding {
    /**
     * Typed as plain View because it may be a caller's parent of any class; no cast is applied to
     * it.
     */
    @NonNull
    private final View root;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final LinearLayout editActionsView;

    @NonNull
    public final ImageView editButton;

    @NonNull
    public final ImageView editMenuImage;

    @NonNull
    public final TagImageView tagImage;

    @NonNull
    public final TextView tagText;

    private ViewTagListItemBinding(
            @NonNull View root,
            @NonNull Barrier barrier,
            @NonNull TextView counterText,
            @NonNull ImageView deleteButton,
            @NonNull LinearLayout editActionsView,
            @NonNull ImageView editButton,
            @NonNull ImageView editMenuImage,
            @NonNull TagImageView tagImage,
            @NonNull TextView tagText
    ) {
        this.root = root;
        this.barrier = barrier;
        this.counterText = counterText;
        this.deleteButton = deleteButton;
        this.editActionsView = editActionsView;
        this.editButton = editButton;
        this.editMenuImage = editMenuImage;
        this.tagImage = tagImage;
        this.tagText = tagText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ViewTagListItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // @NonNull is not enforced at run time, so this check makes a null parent fail with the
        // message parent before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent, so its children become
        // descendants of parent and bind can find them there.
        inflater.inflate(R.layout.view_tag_list_item, parent);
        // bind searches all of parent, so another child of parent that already uses one of these
        // ids may be found instead of the newly inflated one.
        return bind(parent);
    }

    @NonNull
    public static ViewTagListItemBinding bind(@NonNull View view) {
        // Eight lookups run in the order barrier, tag_counter, tag_delete_button,
        // tag_edit_actions_view, tag_edit_button, tag_edit_menu_image, tag_image, tag_text. For
        // example, if tag_image is absent, six lookups succeed, id becomes R.id.tag_image and the
        // error names it without checking tag_text.
        int id;
        id = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, id);
        if (barrier != null) {
            id = R.id.tag_counter;
            TextView counterText = ViewBindings.findChildViewById(view, id);
            if (counterText != null) {
                id = R.id.tag_delete_button;
                ImageView deleteButton = ViewBindings.findChildViewById(view, id);
                if (deleteButton != null) {
                    id = R.id.tag_edit_actions_view;
                    LinearLayout editActionsView = ViewBindings.findChildViewById(view, id);
                    if (editActionsView != null) {
                        id = R.id.tag_edit_button;
                        ImageView editButton = ViewBindings.findChildViewById(view, id);
                        if (editButton != null) {
                            id = R.id.tag_edit_menu_image;
                            ImageView editMenuImage = ViewBindings.findChildViewById(view, id);
                            if (editMenuImage != null) {
                                id = R.id.tag_image;
                                TagImageView tagImage = ViewBindings.findChildViewById(view, id);
                                if (tagImage != null) {
                                    id = R.id.tag_text;
                                    TextView tagText = ViewBindings.findChildViewById(view, id);
                                    if (tagText != null) {
                                        // The view is stored without a cast, so any View works as
                                        // the root here.
                                        return new ViewTagListItemBinding(view, barrier, counterText, deleteButton,
                                                editActionsView, editButton, editMenuImage, tagImage, tagText);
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
