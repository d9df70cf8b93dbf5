/*
 * Binds a LinearLayout-rooted layout holding a Toolbar, an ImageView, a ViewSwitcher, a
 * RecyclerView and a LinearLayoutCompat. bind searches the supplied root for each id in a fixed
 * order and returns a populated binding when every view exists. Otherwise it throws, naming the
 * first id it failed to find.
 */
package app.ui.binding;

import ai.sync.call.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNotificationsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView actionIcon;

    @NonNull
    public final LinearLayoutCompat emptyLayout;

    @NonNull
    public final RecyclerView notificationsRecyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A ViewSwitcher displays one of its two children at a time; bind only stores it and does not
     * pick which child is shown.
     */
    @NonNull
    public final ViewSwitcher contentSwitcher;

    private FragmentNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView actionIcon,
            @NonNull LinearLayoutCompat emptyLayout,
            @NonNull RecyclerView notificationsRecyclerView, @NonNull Toolbar toolbar,
            @NonNull ViewSwitcher contentSwitcher) {
        this.rootView = rootView;
        this.actionIcon = actionIcon;
        this.emptyLayout = emptyLayout;
        this.notificationsRecyclerView = notificationsRecyclerView;
        this.toolbar = toolbar;
        this.contentSwitcher = contentSwitcher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotificationsBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order is ivAction, layEmpty, rvNotifications, toolbar, vsContent. Because id is
        // set before each search, a break reports whichever of these is missing first.
        missingId: {
            id = R.id.ivAction;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.layEmpty;
            LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.rvNotifications;
            // The generic findChildViewById result is cast to the declared type on assignment, so
            // a view of another class under this id throws ClassCastException rather than
            // returning null.
            RecyclerView notificationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (notificationsRecyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.vsContent;
            ViewSwitcher contentSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (contentSwitcher == null) {
                break missingId;
            }

            // All five views are non-null here; the cast throws ClassCastException if the root is
            // not a LinearLayout.
            return new FragmentNotificationsBinding((LinearLayout) rootView, actionIcon, emptyLayout,
                    notificationsRecyclerView, toolbar, contentSwitcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
