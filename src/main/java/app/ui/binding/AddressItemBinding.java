/*
 * Binds an address row whose root is a ConstraintLayout to typed references for its divider, icon
 * and address text. Callers pass an already inflated root to bind. bind looks up each child by id
 * in a fixed order and either returns a binding holding all three or throws, naming the first id
 * it did not find. getRoot hands back that same root.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView textAddress;

    private AddressItemBinding(@NonNull ConstraintLayout root, @NonNull View divider, @NonNull ImageView icon, @NonNull TextView textAddress) {
        this.rootView = root;
        this.divider = divider;
        this.icon = icon;
        this.textAddress = textAddress;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AddressItemBinding bind(@NonNull View rootView) {
        // id always holds the id being searched for, so a failed lookup is named in the error
        // below; e.g. if divider and icon are found but text_address is absent, id is left at
        // R.id.text_address.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
        if (divider != null) {
            id = R.id.icon;
            ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon);
            if (icon != null) {
                id = R.id.text_address;
                TextView textAddress = (TextView)ViewBindings.findChildViewById(rootView, R.id.text_address);
                if (textAddress != null) {
                    return new AddressItemBinding((ConstraintLayout)rootView, divider, icon, textAddress);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
