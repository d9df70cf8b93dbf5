package app.di

import alnetia.CallComponentImpl
import app.contacts.copy.ContactCopyService
import app.contacts.di.SyncLocalCallsUseCase
import app.di.database.ContactNoteService
import app.sync.presenter.NotificationsInteractor

/** The five objects that MultiDepsFactory hands out together, in its order. */
class MultiDeps(
    val contactNoteService: ContactNoteService,
    val notificationsInteractor: NotificationsInteractor,
    val callComponent: CallComponentImpl,
    val contactCopyService: ContactCopyService,
    val syncLocalCallsUseCase: SyncLocalCallsUseCase
)
