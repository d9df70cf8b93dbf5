/*
 * Binds a color swatch item, a FrameLayout root holding a color view and a selection mark image.
 * It can inflate the list_item_color layout or bind a tree that already exists. Both inflate
 * overloads end in bind, which checks that both children exist.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView selectionMark;
    @NonNull
    public final View viewColor;

    private ColorItemBinding(@NonNull FrameLayout root, @NonNull ImageView selectionMark, @NonNull View viewColor) {
        this.rootView = root;
        this.selectionMark = selectionMark;
        this.viewColor = viewColor;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent supplies layout params and nothing is attached.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ColorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the inflated root is returned rather than
        // the parent, and attaching is done by hand next; passing attachToParent true with a null
        // parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.list_item_color, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ColorItemBinding bind(@NonNull View rootView) {
        // The selection mark is looked up before the color view, so if both are absent the message
        // names selection_mark.
        int id = R.id.selection_mark;
        ImageView selectionMark = (ImageView)ViewBindings.findChildViewById(rootView, R.id.selection_mark);
        if (selectionMark != null) {
            id = R.id.view_color;
            View viewColor = ViewBindings.findChildViewById(rootView, R.id.view_color);
            if (viewColor != null) {
                return new ColorItemBinding((FrameLayout)rootView, selectionMark, viewColor);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
