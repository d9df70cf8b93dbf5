/*
 * Builds a SystemNotificationManager from the Context, a ringtone picker notification, a
 * notification intent creator and a permission-aware notifier. Construction is split into three
 * steps: the constructor or create stores the four providers, get() resolves them, and newInstance
 * makes the only constructor call with the resolved objects in field order. Nothing is resolved
 * while the factory is being wired. A provider may therefore point at an object that can only be
 * created later, as long as it is available by the first get().
 */
package app.di.data;

import android.content.Context;

import app.inject.services.PermissionAwareNotifier;

import app.inject.services.RingtonePickerNotification;

import javax.inject.Provider;

import app.notifications3.NotificationIntentCreator;

import dagger.internal.Factory;

public final class ManagerFactory implements Factory<SystemNotificationManager> {

    private final Provider<Context> context;
    private final Provider<RingtonePickerNotification> ringtonePicker;
    private final Provider<NotificationIntentCreator> notificationsRouterIntentCreator;
    private final Provider<PermissionAwareNotifier> notificationPoster;

    public ManagerFactory(Provider<Context> context,
                          Provider<RingtonePickerNotification> ringtonePicker,
                          Provider<NotificationIntentCreator> notificationsRouterIntentCreator,
                          Provider<PermissionAwareNotifier> notificationPoster) {
        this.context = context;
        this.ringtonePicker = ringtonePicker;
        this.notificationsRouterIntentCreator = notificationsRouterIntentCreator;
        this.notificationPoster = notificationPoster;
    }

    public static ManagerFactory create(Provider<Context> context,
                                        Provider<RingtonePickerNotification> ringtonePicker,
                                        Provider<NotificationIntentCreator> notificationsRouterIntentCreator,
                                        Provider<PermissionAwareNotifier> notificationPoster) {
        return new ManagerFactory(context, ringtonePicker, notificationsRouterIntentCreator, notificationPoster);
    }


    public static SystemNotificationManager newInstance(Context context,
                                                        RingtonePickerNotification ringtonePicker, NotificationIntentCreator notificationsRouterIntentCreator,
                                                        PermissionAwareNotifier notificationPoster) {
        return new SystemNotificationManager(context, ringtonePicker, notificationsRouterIntentCreator, notificationPoster);
    }

    @Override
    public SystemNotificationManager get() {
        // Every call makes a new manager; the four providers decide whether the parts inside it
        // are shared between managers.
        return newInstance(context.get(), ringtonePicker.get(), notificationsRouterIntentCreator.get(),
                notificationPoster.get());
    }
}
