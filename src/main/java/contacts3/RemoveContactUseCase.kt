/*
 * Removes a contact by uuid and the data around it, choosing between a soft path that syncs and a
 * full cleanup path. It loads the contact, clears its active link, prepares disabling of its
 * address-book lookup key, deletes it through the contact repository, then removes its data
 * notifications. The chosen cleanup runs inside the callback that deleteContact receives, and
 * syncOnComplete finishes the whole chain with the sync flag.
 */
package contacts3

import app.contact.details.ActiveContactLink
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.contacts.disable.DisabledLookupKeyStore
import app.injection.sync.CallSyncFacade
import app.log.DebugLog
import app.logging.Logger.DebugLogger
import app.messages.usecase.RemoveMessagesUseCase
import app.navigation.ScreenKey
import app.sync.presenter.NotificationsInteractor
import app.types.EntityType
import contact2.ContactRepositoryImpl
import io.reactivex.Completable

class RemoveContactUseCase(
    private val contactInfoUseCase: ContactRepositoryImpl,
    private val deleteCallUseCase: CallSyncFacade,
    private val removeBusinessCardMessageUseCase: RemoveMessagesUseCase,
    private val removeRelatedContactEntitiesUseCase: RelatedContactEntitiesRemover,
    private val disableDeviceContactRepository: DisabledLookupKeyStore,
    private val notificationsUseCase: NotificationsInteractor,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val activeContactLink: ActiveContactLink,


    ) {

    fun removeContact(contactUuid: String, hard: Boolean = false, sync: Boolean = true): Completable {

        // Both log calls run when removeContact is called, not when the returned Completable is
        // subscribed.
        DebugLogger.log("RemoveContactUseCase", "RemoveContactUseCase : hard: $hard contactUuid: $contactUuid")
        DebugLog.log(ScreenKey.CONTACTS, { "RemoveContactUseCase : contactUuid: $contactUuid " })
        return contactInfoUseCase.getContact(contactUuid).flatMapCompletable {

            activeContactLink.clearChange(contactUuid)

            // A contact without a lookup key gets a Completable that completes at once, so both
            // branches can end with it.
            val completable = it.addressBookContactLookupKey?.let { lookupKey ->
                DebugLogger.log("Disabled", " Disable: $lookupKey")
                disableDeviceContactRepository.disableLookupKey(lookupKey)
            } ?: Completable.complete()

            return@flatMapCompletable contactInfoUseCase.deleteContact(contactUuid, hard, false) {

                DebugLogger.log("RemoveContactUseCase", "RemoveContactUseCase : hardDelete: $it ")
                // Trace: hard=false with a false callback flag syncs the call and the messages.
                // hard=true, or a true flag, removes all related entities instead.
                when {
                    !hard && it.not() -> deleteCallUseCase.syncCall(contactUuid, false)
                        .andThen(removeBusinessCardMessageUseCase.removeContactMessagesWithSync(contactUuid, false))
                        .andThen(completable)
                    else -> removeRelatedContactEntitiesUseCase.removeRelatedEntities(contactUuid)
                        .andThen(completable)
                }

            }.andThen(
                notificationsUseCase.removeDataNotifications(
                    contactUuid,
                    EntityType.CONTACT
                )
            )
        }.syncOnComplete(syncUseCase, sync)
            .doOnSubscribe { DebugLogger.log(TAG, " remove: START ") }
            .doOnComplete { DebugLogger.log(TAG, " remove: DONE ") }
            .doOnError { DebugLogger.logError(TAG, "remove: error : $it ") }

    }

    companion object {

        /**
         * Tag for the start, done and error logs of the removal chain.
         */
        const val TAG = "RemoveContactUseCase"
    }
}
