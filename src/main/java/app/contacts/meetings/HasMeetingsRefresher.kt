/*
 * Reads every stored has-meetings uuid and sets the has-meetings flag on the matching contact
 * rows.
 */
package app.contacts.meetings

import app.account2.retriable
import app.contacts.dao.ContactDao
import io.reactivex.Completable

class HasMeetingsRefresher(
    private val contactDao: ContactDao,
    private val hasMeetingsDao: HasMeetingsDao
) {
    private fun applyHasMeetingsFlags(refresher: HasMeetingsRefresher) {
        val contactIds: List<String> = refresher.hasMeetingsDao.getAll().map {
            it.contactUuid
        }.distinct()

        // An empty table returns early without calling contactDao.
        if(contactIds.isEmpty()) return

        // The ids go in batches of at most 989; for example, 2000 ids make calls of 989, 989 and
        // 22.
        contactIds.chunked(989).forEach {
            refresher.contactDao.updateHasMeetingsSync(it, true)
        }
    }

    /**
     * Any error left after retriable() is swallowed, so subscribers always see completion.
     */
    fun refresh(): Completable = Completable
        .fromAction { applyHasMeetingsFlags(this) }
        .retriable()
        .onErrorComplete()
}
