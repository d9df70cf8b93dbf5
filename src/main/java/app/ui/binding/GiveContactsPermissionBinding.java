/*
 * Binds a FrameLayout root that contains a single permission list item view, found by the id
 * giveContactsPermissionView.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionListItemView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiveContactsPermissionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GiveContactsPermissionListItemView permissionView;

    private GiveContactsPermissionBinding(@NonNull FrameLayout rootView,
            @NonNull GiveContactsPermissionListItemView permissionView) {
        this.rootView = rootView;
        this.permissionView = permissionView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiveContactsPermissionBinding bind(@NonNull View rootView) {
        // With only one child to find, no labelled block is needed. A null lookup throws at once
        // with that id's resource name. Otherwise the root is cast to FrameLayout, which throws
        // ClassCastException for any other root type.
        GiveContactsPermissionListItemView permissionView = ViewBindings.findChildViewById(rootView, R.id.giveContactsPermissionView);
        if (permissionView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.giveContactsPermissionView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new GiveContactsPermissionBinding((FrameLayout) rootView, permissionView);
    }
}
