/*
 * Resolves a phone number to a contact for the current workspace and falls back to a lookup that
 * takes no workspace. Each function reads the current workspace id, then runs the workspace lookup
 * and the unscoped lookup together with Single.zip. It hands both results to orElse, with the
 * workspace result as the receiver. Single.zip subscribes to both lookups, and an error from
 * either one fails the combined Single.
 */
package app.contacts.dao

import app.util2.orElse
import app.workspace2.WorkspacePreferences
import app.workspace2.observeCurrentWorkspaceId
import contact2.Contact
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import com.gojuno.koptional.Optional

// Combines the lookup in the current workspace with the lookup without a workspace.
fun ContactRepository.getContactByPhone(
    workspaceManager: WorkspacePreferences,
    normalizedPhone: String
): Single<Optional<Contact>> =
    workspaceManager.observeCurrentWorkspaceId().flatMap { workspaceId ->
        Single.zip(
            getContactByPhoneInWorkspace(normalizedPhone, workspaceId),
            getContactByPhone(normalizedPhone),
            BiFunction { contactInWorkspace: Optional<Contact>, contact: Optional<Contact> ->
                contactInWorkspace.orElse(contact)
            }
        )
    }

/**
 * This works like getContactByPhone above but uses the short lookups. The one-argument
 * getContactShortByPhone call inside resolves to the interface member, not to this two-argument
 * extension, so the call does not recurse.
 */
fun ContactRepository.getContactShortByPhone(
    workspaceManager: WorkspacePreferences,
    normalizedPhone: String
): Single<Optional<Contact>> =
    workspaceManager.observeCurrentWorkspaceId().flatMap { workspaceId ->
        Single.zip(
            getContactShortByPhoneInWorkspace(normalizedPhone, workspaceId),
            getContactShortByPhone(normalizedPhone),
            BiFunction { contactInWorkspace: Optional<Contact>, contact: Optional<Contact> ->
                contactInWorkspace.orElse(contact)
            }
        )
    }
