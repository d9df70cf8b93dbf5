/*
 * Sets the two injected fields of an OnClickBroadcastReceiver, one per static method. Go by
 * parameter type: injectNotificationsHandler stores the NotificationsInteractor and
 * injectPreferences stores the SyncLocalCallsUseCase. Neither method checks for null, so a null
 * argument is stored as is.
 */
package app.di.data;

import ai.sync.calls.notifications_history.data.OnClickBroadcastReceiver;

import app.contacts.di.SyncLocalCallsUseCase;

import app.sync.presenter.NotificationsInteractor;

import dagger.MembersInjector;

public abstract class ClickReceiverMembersInjector implements MembersInjector<OnClickBroadcastReceiver> {
    public static void injectNotificationsHandler(OnClickBroadcastReceiver instance, NotificationsInteractor notificationsInteractor) {
        instance.notificationsInteractor = notificationsInteractor;
    }

    public static void injectPreferences(OnClickBroadcastReceiver instance, SyncLocalCallsUseCase syncLocalCallsUseCase) {
        instance.syncLocalCallsUseCase = syncLocalCallsUseCase;
    }
}
