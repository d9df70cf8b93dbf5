/*
 * Changes a contact's tags as one lazy Completable: removals are applied first, additions second,
 * analytics is recorded on success, and a sync is chained afterwards. Nothing runs until the
 * returned Completable is subscribed.
 */
package app.contact.tags

import app.analytics.TagAnalytics
import app.collab.talvimex.CollabTagBoardRepository as TagsUseCase
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.tags.Tag
import analytics.AnalyticsTracker
import io.reactivex.Completable

class ContactTagsUpdater(
    private val tagUseCase: TagsUseCase,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val analyticsTracker: AnalyticsTracker
) {

    fun updateContactTags(
            contactUuid: String,
            tagsToAdd: List<Tag>,
            tagsToRemove: List<Tag>,
            contactTagsCount: Int,
            actionFrom: TagAnalytics.TagSource?
    ): Completable {
        // andThen starts setContactTags only after replaceContactTags completes; an error in the
        // first step skips the second step and the analytics call.
        val updateContactTagsCompletable = tagUseCase.replaceContactTags(contactUuid, tagsToRemove, false)
            .andThen(tagUseCase.setContactTags(contactUuid, tagsToAdd, false))
            .doOnComplete {
                TagAnalytics.trackAddTag(analyticsTracker, contactTagsCount, actionFrom)
            }
        // The sync is chained on the combined update, so it follows the tag changes rather than
        // running in parallel with them.
        return updateContactTagsCompletable.syncOnComplete(syncUseCase, true)
    }
}
