/*
 * Opens the person details screen for an attendee, an organization member or an email invitee.
 * Each method builds an intent through PersonDetailsActivity.createIntent with an entity type and
 * an identifier, then starts it from the held context. showAttendee and showPerson add task flags
 * when that context is not an Activity.
 */
package ai.sync.fullreport.person_details.router

import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.person_details.PersonDetailsActivity
import ai.sync.fullreport.person_details.PersonDetailsView
import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter
import ai.sync.fullreport.person_details.entities.OrganizationMember

import android.app.Activity
import android.content.Context
import android.content.Intent

class ShowPersonRouter(val context: Context) : IShowPersonRouter {

    fun showAttendee(attendeeId: String, basicPersonInfo: PersonDetailsView.BasicPersonInfo) {
        val intent = PersonDetailsActivity.createIntent(
            context,
            FullReportEntityType.ATTENDEE,
            attendeeId,
            basicPersonInfo
        )
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context. NO_HISTORY keeps the opened screen out of the back stack once the user leaves
        // it.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun showPerson(personId: String, organizationMember: OrganizationMember) {
        // The member's fields are copied into BasicPersonInfo, with organization becoming company.
        val intent = PersonDetailsActivity.createIntent(
            context,
            FullReportEntityType.GENERAL_PERSON,
            personId,
            PersonDetailsView.BasicPersonInfo(
                company = organizationMember.organization,
                fullName = organizationMember.fullName,
                photo = organizationMember.photo,
                position = organizationMember.position
            )
        )
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The email serves as the identifier, and info may be null; it is passed to createIntent
     * unchanged.
     */
    fun showInvitee(email: String, info: PersonDetailsView.BasicPersonInfo? = null) {
        context.startActivity(
            PersonDetailsActivity.createIntent(
                context,
                FullReportEntityType.EMAIL_INVITEE,
                email,
                info
            )
        )
    }
}
