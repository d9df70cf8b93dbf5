/*
 * Collapses duplicate workspace items into one per group. Groups are keyed by title, falling back
 * to name, or by uuid. Each group is sorted with WorkspaceFirstComparator for the given workspace
 * id, and its first item is kept. The Rx wrappers apply this to every emitted contact list and
 * read the active workspace id on each emission.
 */
package app.sync3

import app.workspace2.WorkspacePreferences
import workspacemanager.getCurrentActiveWorkspaceId
import contact2.Contact
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

fun <T : SyncWorkspace> List<T>.mergeByWorkspace(
    workspaceId: String
): List<T> {
    // A null title falls back to name, so an item with no title and name "X" joins the group of an
    // item titled "X". The output follows the order in which each group's first item appears.
    return this
        .groupBy { it.title ?: it.name }
        .mapNotNull { (_, duplicates) ->
            chooseForWorkspace(duplicates, workspaceId)
        }
}

fun <T : SyncWorkspace> Sequence<T>.mergeDuplicatesSequence(
    workspaceId: String
): Sequence<T> {
    // Sequence.groupBy is terminal, so the whole input is read eagerly before the returned
    // sequence exists.
    return groupBy { it.title ?: it.name }
        .asSequence()
        .mapNotNull { (_, duplicates) ->
            chooseForWorkspace(duplicates, workspaceId)
        }
}

// Picks a single item out of a group of duplicates.
private fun <T : SyncWorkspace> chooseForWorkspace(
    items: List<T>,
    workspaceId: String
): T? {
    if (items.isEmpty()) return null
    if (items.size == 1) return items[0]

    // sortedWith is stable, so among items the comparator ranks equal, the earliest in the input
    // wins.
    return items
        .sortedWith(WorkspaceFirstComparator(workspaceId))
        .first()
}


fun Flowable<List<Contact>>.mergeDuplicatesFlowable(
    workspaceManager: WorkspacePreferences
): Flowable<List<Contact>> =
    this.map { list ->
        list.mergeByWorkspace(getCurrentActiveWorkspaceId(workspaceManager))
    }


fun Observable<List<Contact>>.mergeDuplicatesObservable(
    workspaceManager: WorkspacePreferences
): Observable<List<Contact>> =
    this.map { list ->
        list.mergeByWorkspace(getCurrentActiveWorkspaceId(workspaceManager))
    }

fun Single<List<Contact>>.mergeDuplicatesSingle(
    workspaceManager: WorkspacePreferences
): Single<List<Contact>> =
    this.map { list ->
        list.mergeByWorkspace(getCurrentActiveWorkspaceId(workspaceManager))
    }

fun <T : SyncWorkspace> List<T>.mergeByUuid(
    workspaceId: String
): List<T> {
    // Uses the same selection as mergeByWorkspace, but only items with identical uuids collapse.
    return this
        .groupBy { it.uuid }
        .mapNotNull { (_, duplicates) ->
            chooseForWorkspace(duplicates, workspaceId)
        }
}
