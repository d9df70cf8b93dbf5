/*
 * Navigation actions: dialing a contact's phone or opening meeting details.
 */
package app.screen

import app.nortevex.ContactMeetingInfo

interface MeetingsNavigation {
    fun openContactPhone(phone: String)

    fun openMeetingDetails(contactInfo: ContactMeetingInfo)
}
