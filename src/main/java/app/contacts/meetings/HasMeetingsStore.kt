/*
 * Contract for recording whether the contact with a uuid has meetings.
 */
package app.contacts.meetings

import io.reactivex.Completable

interface HasMeetingsStore {
    fun setHasMeetings(uuid: String, hasMeetings: Boolean): Completable
}
