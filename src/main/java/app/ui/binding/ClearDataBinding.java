/*
 * Maps a ConstraintLayout-rooted layout onto fields for one ImageView, one plain View and two
 * TextViews, each found by id under a root the caller has already inflated. bind tries the ids in
 * field order and builds the binding only when all four are present. Otherwise it throws a
 * NullPointerException that names the first missing id by its resource name.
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

public final class ClearDataBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView clearDataIcon;

    /**
     * Typed as a plain View, so bind accepts a view of any class under this id.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final TextView hintText;

    private ClearDataBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearDataIcon,
            @NonNull View divider, @NonNull TextView birthdayText, @NonNull TextView hintText) {
        this.rootView = rootView;
        this.clearDataIcon = clearDataIcon;
        this.divider = divider;
        this.birthdayText = birthdayText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClearDataBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each search, so the failure path after this block reports
        // exactly the view whose lookup broke out.
        missingId: {
            id = R.id.clear_data;
            ImageView clearDataIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearDataIcon == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.text_birthday;
            TextView birthdayText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayText == null) {
                break missingId;
            }

            id = R.id.text_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout fails this cast with
            // ClassCastException.
            return new ClearDataBinding((ConstraintLayout) rootView, clearDataIcon, divider,
                    birthdayText, hintText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
