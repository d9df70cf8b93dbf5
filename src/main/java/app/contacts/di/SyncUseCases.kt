/*
 * Extensions that ask SyncLocalCallsUseCase to sync a workspace once a Completable completes or a
 * Single succeeds; when sync is false, nothing is synced.
 */
package app.contacts.di

import ai.sync.calls.App
import app.workspace2.getCurrentActiveWorkspaceId
import io.reactivex.Completable
import io.reactivex.Single

internal fun defaultWorkspaceId() =
    App.appComponent.userComponent().workspaceComponent().getCurrentActiveWorkspaceId()

/**
 * The default workspaceId is resolved when this is called to build the chain, not when completion
 * fires; errors skip the sync.
 */
internal fun Completable.syncOnComplete(
    syncUseCase: SyncLocalCallsUseCase,
    sync: Boolean = true,
    workspaceId: String = defaultWorkspaceId(),
) = doOnComplete { if (sync) syncUseCase.syncLocalCalls(workspaceId) }

internal fun <T> Single<T>.syncOnSuccess(
    syncUseCase: SyncLocalCallsUseCase,
    sync: Boolean = true,
    workspaceId: String = defaultWorkspaceId(),
) = doOnSuccess { if (sync) syncUseCase.syncLocalCalls(workspaceId) }

/** [syncOnComplete] in the call form that the edit forms use. */
internal fun syncOnComplete(completable: Completable, syncUseCase: SyncLocalCallsUseCase, sync: Boolean = true) =
    completable.syncOnComplete(syncUseCase, sync)
