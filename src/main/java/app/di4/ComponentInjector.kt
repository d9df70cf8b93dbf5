/*
 * Declares one injection entry point per concrete worker, view and broadcast receiver class. Each
 * method takes an instance that already exists and returns nothing, so whatever an implementation
 * supplies must be written into that instance. No order between the calls is declared.
 */
package app.di4

import ai.sync.calls.billing.network.UpgradeSubscriptionsWorker
import ai.sync.calls.board.view.SearchToolbarView
import ai.sync.calls.businesscard.domain.card.UpdateNumbersWorker
import ai.sync.calls.common.analytics.develop.IntegrityCheckWorker
import ai.sync.calls.common.helper.ZendeskHelper
import ai.sync.calls.contacts.feature.permission.view.GiveCallLogPermissionView
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionActivityListItemView
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionListItemView
import ai.sync.calls.contacts.feature.permission.view.GiveContactsPermissionView
import ai.sync.calls.contacts.feature.permission.view.GiveNotificationsPermissionView
import ai.sync.calls.menu.settings.domain.DownLoadSettingsWorker
import ai.sync.calls.menu.settings.domain.UploadSettingsWorker
import ai.sync.calls.notifications_history.data.OnClickBroadcastReceiver

/**
 * Each method is typed to exactly one class rather than a shared supertype, so a new injectable
 * class needs its own method here and in every implementation.
 */
interface ComponentInjector {
    fun injectUploadSettingsWorker(worker: UploadSettingsWorker)

    fun injectGiveNotificationsPermissionView(view: GiveNotificationsPermissionView)
    fun injectOnClickBroadcastReceiver(view: OnClickBroadcastReceiver)
    fun injectGiveContactsPermissionView(view: GiveContactsPermissionView)
    /**
     * SendRateUsFeedbackWorker is nested in ZendeskHelper, so it is referenced through its outer
     * class.
     */
    fun injectSendRateUsFeedbackWorker(view: ZendeskHelper.SendRateUsFeedbackWorker)
    fun injectGiveCallLogPermissionView(view: GiveCallLogPermissionView)
    fun injectUpdateNumbersWorker(worker: UpdateNumbersWorker)

    fun injectUpgradeSubscriptionsWorker(worker: UpgradeSubscriptionsWorker)

    fun injectDownLoadSettingsWorker(worker: DownLoadSettingsWorker)

    fun injectIntegrityCheckWorker(worker: IntegrityCheckWorker)
    /**
     * The activity list item and plain list item variants of the contacts permission view have
     * separate methods, so each instance must go to the one matching its type.
     */
    fun injectGiveContactsPermissionActivityListItemView(view: GiveContactsPermissionActivityListItemView)
    fun injectGiveContactsPermissionListItemView(view: GiveContactsPermissionListItemView)

    fun injectSearchToolbarView(view: SearchToolbarView)
}
