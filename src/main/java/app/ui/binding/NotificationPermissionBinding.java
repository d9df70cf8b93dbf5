/*
 * Wraps a FrameLayout whose only required child is a GiveNotificationsPermissionView. bind looks
 * that child up by resource id and, if found, builds the binding through the private constructor;
 * getRoot returns the root view unchanged.
 */
package app.ui.binding;

import ai.sync.call.R;
import ai.sync.calls.contacts.feature.permission.view.GiveNotificationsPermissionView;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NotificationPermissionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Set once by bind and never null afterward, because bind throws instead of constructing when
     * the lookup fails.
     */
    @NonNull
    public final GiveNotificationsPermissionView giveNotificationPermissionsView;

    private NotificationPermissionBinding(@NonNull FrameLayout rootView,
            @NonNull GiveNotificationsPermissionView giveNotificationPermissionsView) {
        this.rootView = rootView;
        this.giveNotificationPermissionsView = giveNotificationPermissionsView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationPermissionBinding bind(@NonNull View rootView) {
        // Reports the resource name of the required child if it is missing.
        int id;
        missingId: {
            id = R.id.giveNotificationPermissionsView;
            GiveNotificationsPermissionView giveNotificationPermissionsView = ViewBindings.findChildViewById(rootView, id);
            if (giveNotificationPermissionsView == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after the child is found, so a missing child is
            // reported before a wrong root type.
            return new NotificationPermissionBinding((FrameLayout) rootView,
                    giveNotificationPermissionsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
