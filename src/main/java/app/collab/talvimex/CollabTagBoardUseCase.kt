/*
 * Builds a live tag board from three streams: the given tag order as one fixed emission, the
 * contacts carrying those tags, and all tasks. The contacts can be filtered by their do-not-show
 * flag. Each combined emission is rebuilt into a map from tag to linked items. A contact goes
 * under a tag when one of its tags has the same title and it holds a link for that tag, and it
 * carries the tasks related to it. The map's order follows tagsOrder, or descending item count
 * when tagsOrder is empty.
 */
package app.collab.talvimex

import app.analytics.Time as Stopwatch
import app.collab.talvimex2.CollabTagRepository
import app.contacts.dao.ContactRepository
import app.contacts.di.SyncLocalCallsUseCase
import app.di4.NetworkInterceptors
import app.sync.presenter.NotificationsInteractor
import app.task.model.Task
import app.task.model.TaskRepository
import app.util2.subscribeObservableOnIo
import app.util2.unwrapValue
import app.workspace2.WorkspacePreferences

import javax.inject.Provider

import collab.CollabTag

import contact2.ContactAssignedWithCollabTags

import io.reactivex.Observable

import gardator.restoreLinkedItems

import com.gojuno.koptional.toOptional as opt

class CollabTagBoardUseCase(
    private val boardRepository: CollabTagRepository,
    private val taskRepository: TaskRepository,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val localContactRepository: ContactRepository,
    private val workspaceManager: Provider<WorkspacePreferences>,
    private val notificationsUseCase: NotificationsInteractor
) : CollabTagBoardSource {

    override fun observeTagBoard(
        tagsOrder: List<CollabTag>,
        notShow: Boolean?
    ): Observable<Map<CollabTag, List<TagBoardLinkedItem>>> {
        // Reset when the contacts stream is subscribed, so each debug log line shows the time from
        // subscription to that emission.
        val stopwatch = Stopwatch()
        // A single emission, so the combiner's tags is always tagsOrder; combineLatest also waits
        // until the contacts and tasks streams have each emitted once.
        val observables: Observable<List<CollabTag>> = Observable.just(tagsOrder)

        val source = localContactRepository
            .observeContactsByTags(tagsOrder)
            .doOnSubscribe { stopwatch.reset() }
            .doOnNext {
                NetworkInterceptors.DebugLogger.logDebug(
                    "CollabTagBoardUseCase",
                    "observeAllContactAssignedWithCollabTags: NEXT: ${stopwatch.elapsed()}"
                )
            }
            .map {
                // With notShow null every contact passes; with true or false only contacts whose
                // attrNotShow equals it are kept.
                val list = if (notShow != null)
                    it.filter { contactWithTags -> contactWithTags.contact.contact.attrNotShow == notShow }
                else it
                list
            }
            .distinctUntilChanged()
        val contactsLinkedSource = subscribeObservableOnIo(
            source
        )

        val observeAllTasks = taskRepository.observeAllTasks().distinctUntilChanged()

        // Rebuilds the map on every new contacts or tasks list; the trailing distinctUntilChanged
        // drops a map equal to the one emitted before it.
        return Observable.combineLatest(
            observables,
            contactsLinkedSource,
            subscribeObservableOnIo(observeAllTasks)
        ) { tags, contacts, allTasks ->
            buildTagBoardMap(tagsOrder, tags, contacts, allTasks)
        }.distinctUntilChanged()
    }

    private fun buildTagBoardMap(
        tagsOrder: List<CollabTag>,
        tags: List<CollabTag>,
        contacts: List<ContactAssignedWithCollabTags>,
        allTasks: List<Task>
    ): Map<CollabTag, List<TagBoardLinkedItem>> {
        val tagsWithContactsMap = mutableMapOf<CollabTag, List<TagBoardLinkedItem>>()
        tags.forEach { tag ->
            val tagTitle = tag.title
            val contactsOfTag = contacts.filter {
                // Matches by title, not uuid, so two tags sharing a title both collect the same
                // contacts.
                it.contact.contact.tags.map { tag -> tag.title }.contains(tagTitle)
            }

            val zippedContactWithOpt = contactsOfTag.map { it.contact to it.findLinkForTag(tag).opt() }

            // A contact with no link for this tag is dropped; its tasks are those whose relation
            // id equals the contact's uuid.
            val linked = zippedContactWithOpt.mapNotNull { (contact, linkOpt) ->
                val tasksUuids = allTasks.filter { it.relation?.relationId == contact.contact.uuid }
                linkOpt.unwrapValue()?.let {
                    TagBoardLinkedItem(
                        contact.withContact(contact.contact.copy(tasks = tasksUuids)),
                        it.createdAt,
                        it.uuid,
                        it.nextUuid
                    )
                }
            }

            val linkedUuids = linked.restoreLinkedItems()
            tagsWithContactsMap[tag] = linkedUuids
        }

        // mutableMapOf keeps insertion order, so the order in which keys are put here is the order
        // the board's columns come out in.
        val sortedMap = mutableMapOf<CollabTag, List<TagBoardLinkedItem>>()

        if (tagsOrder.isNotEmpty()) {
            // Tags follow the given order; tags missing from it are appended afterwards
            val sortedTags = tagsWithContactsMap.keys.toMutableList()

            tagsOrder.forEach { tag ->
                val destinationTag = sortedTags.find { it.uuid == tag.uuid }
                destinationTag?.let {
                    sortedMap[it] = tagsWithContactsMap[it] ?: emptyList()
                    sortedTags.remove(it)
                }
            }

            sortedTags.forEach {
                sortedMap[it] = tagsWithContactsMap[it] ?: emptyList()
            }
        } else {
            tagsWithContactsMap.keys.sortedWith(TagContactCountComparator(tagsWithContactsMap))
                .forEach {
                    sortedMap[it] = tagsWithContactsMap[it] ?: emptyList()
                }
        }

        return sortedMap
    }

    // Orders tags by descending number of linked items
    private class TagContactCountComparator(
        private val tagWithContacts: Map<CollabTag, List<TagBoardLinkedItem>>
    ) : Comparator<CollabTag> {
        /**
         * Compares o2's count before o1's, so larger lists come first, and a tag absent from the
         * map counts as zero; for example, B with 5 items precedes A with 2.
         */
        override fun compare(o1: CollabTag, o2: CollabTag): Int {
            return compareValues(
                tagWithContacts[o2]?.size ?: 0,
                tagWithContacts[o1]?.size ?: 0
            )
        }
    }

    companion object
}
