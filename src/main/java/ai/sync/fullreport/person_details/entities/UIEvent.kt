/*
 * Immutable display model of a calendar-style event holding timing, location, colour and flags,
 * with attendees kept as two typed lists. A nested sealed hierarchy lets a single attendee list
 * mix people, companies and a count-only grouped entry.
 */
package ai.sync.fullreport.person_details.entities

import time.Timestamp

data class UIEvent(
    val id: String,
    val title: String?,
    val content: String?,
    val anchorStartTimeSec: Timestamp,
    val startTimeSec: Timestamp,
    val endTimeSec: Timestamp,
    val location: String?,
    val color: Int,
    val isFullDay: Boolean,
    val isRecurring: Boolean,
    val attendees: List<UIEventAttendee.UISearchResultEventPerson>,
    val companies: List<UIEventAttendee.UISearchResultEventCompany>,
) : ISearchable {

    /**
     * Sealed so that a when over attendee entries can be exhaustive across the person, company and
     * grouped-count cases.
     */
    sealed class UIEventAttendee {

        data class UISearchResultEventPerson(
            val email: String,
            val fullName: String?,
            override val photoUrl: String?,
            override val jobTitle: String?,
            override val org: ISortableOrganization?,
        ) : UIEventAttendee(), ISearchable, ISortableAttendee

        data class UISearchResultEventCompany(
            override val id: String,
            val name: String,
            override val logoUrl: String?,
        ) : UIEventAttendee(), ISearchable, ISortableOrganization

        /**
         * Holds only a count and no identity, so unlike its siblings it implements neither the
         * searchable nor the sortable interfaces.
         */
        data class UIGroupedItem(
            val count: Int
        ) : UIEventAttendee()
    }
}
