/*
 * Wraps a layout holding an ImageView, a LinearLayout, a NotificationsIndicatorView, an
 * AppCompatImageView and an AppCompatTextView. inflate attaches the layout's views to a parent and
 * then binds that parent, while bind on its own works on any already-inflated root. Both routes
 * end in bind, which fills the five fields or throws for the first missing id.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.board.view.NotificationsIndicatorView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainToolbarBinding implements ViewBinding {
    /**
     * Stored as a plain View with no cast, so any root class is accepted; after inflate it is the
     * parent group passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView logoButton;

    @NonNull
    public final LinearLayout menuButton;

    @NonNull
    public final NotificationsIndicatorView notificationsIndicator;

    @NonNull
    public final AppCompatImageView optionsButton;

    @NonNull
    public final AppCompatTextView searchText;

    private MainToolbarBinding(@NonNull View rootView, @NonNull ImageView logoButton,
            @NonNull LinearLayout menuButton,
            @NonNull NotificationsIndicatorView notificationsIndicator,
            @NonNull AppCompatImageView optionsButton, @NonNull AppCompatTextView searchText) {
        this.rootView = rootView;
        this.logoButton = logoButton;
        this.menuButton = menuButton;
        this.notificationsIndicator = notificationsIndicator;
        this.optionsButton = optionsButton;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not checked at runtime; this guard fails with a named exception before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, and bind then finds them
        // because it searches parent's children.
        inflater.inflate(R.layout.view_main_toolbar, parent);
        return bind(parent);
    }

    @NonNull
    public static MainToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each of the five lookups, so a break out of this block leaves the first
        // missing view's id for the error message.
        missingId: {
            id = R.id.logo_btn;
            ImageView logoButton = ViewBindings.findChildViewById(rootView, id);
            if (logoButton == null) {
                break missingId;
            }

            id = R.id.menu_btn;
            LinearLayout menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.notifications_indicator;
            NotificationsIndicatorView notificationsIndicator = ViewBindings.findChildViewById(rootView, id);
            if (notificationsIndicator == null) {
                break missingId;
            }

            id = R.id.options_button;
            AppCompatImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }

            id = R.id.search_tv;
            AppCompatTextView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            // No cast is applied, so this line cannot fail on the root's type.
            return new MainToolbarBinding(rootView, logoButton, menuButton, notificationsIndicator,
                    optionsButton, searchText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
