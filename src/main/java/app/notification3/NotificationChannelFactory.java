/*
 * Builds an Android NotificationChannel from an id, a display name and an importance level; the
 * constructor needs API 26 or later.
 */
package app.notification3;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
