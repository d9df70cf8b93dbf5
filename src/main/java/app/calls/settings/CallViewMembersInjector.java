/*
 * Writes a RingtonePickerNotification into the notificationRingtonePicker field of
 * SettingsNotificationsFragment through a single static setter, which needs that field to be
 * visible from this package.
 */
package app.calls.settings;

import app.inject.services.RingtonePickerNotification;

import dagger.MembersInjector;

public abstract class CallViewMembersInjector implements MembersInjector<SettingsNotificationsFragment> {
    public static void injectNotificationRingtonePicker(SettingsNotificationsFragment settingsNotificationsFragment, RingtonePickerNotification ringtonePickerNotification) {
        settingsNotificationsFragment.notificationRingtonePicker = ringtonePickerNotification;
    }
}
