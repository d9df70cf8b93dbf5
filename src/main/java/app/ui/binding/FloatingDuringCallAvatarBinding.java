/*
 * Wraps a FrameLayout that holds a caller image and a logo icon, and offers two entry points.
 * inflate builds the layout view_floating_during_call_avatar and then binds it, while bind works
 * on a view that is already inflated. bind throws an exception naming the first missing child, so
 * a returned binding has all three fields set.
 */
package app.ui.binding;

import ai.sync.base.ui.custom_views.contact.CallerImageView;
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

public final class FloatingDuringCallAvatarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CallerImageView callerImage;

    /**
     * Holds the same object as the root. It is never looked up by id; bind casts the root view
     * itself and stores it here.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView logoIcon;

    private FloatingDuringCallAvatarBinding(@NonNull FrameLayout rootView,
            @NonNull CallerImageView callerImage, @NonNull FrameLayout container,
            @NonNull ImageView logoIcon) {
        this.rootView = rootView;
        this.callerImage = callerImage;
        this.container = container;
        this.logoIcon = logoIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FloatingDuringCallAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has no parent from which to build layout params for
        // the root, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatingDuringCallAvatarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches the view. The parent is still passed so the inflater can
        // build layout params for the root, and any attaching is done by hand below. When
        // attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_floating_during_call_avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatingDuringCallAvatarBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks with id still set to the failed id. For example, if the caller icon
        // is found but the logo is not, the message names during_call_ia_logo_icon.
        missingId: {
            id = R.id.during_call_caller_icon;
            CallerImageView callerImage = ViewBindings.findChildViewById(rootView, id);
            if (callerImage == null) {
                break missingId;
            }

            FrameLayout container = (FrameLayout) rootView;

            id = R.id.during_call_ia_logo_icon;
            ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
            if (logoIcon == null) {
                break missingId;
            }

            return new FloatingDuringCallAvatarBinding((FrameLayout) rootView, callerImage,
                    container, logoIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
