package ai.sync.fullreport.common

import ai.sync.fullreport.person_details.entities.Acquisition
import ai.sync.fullreport.person_details.entities.Company
import ai.sync.fullreport.person_details.entities.Education
import ai.sync.fullreport.person_details.entities.Investor
import ai.sync.fullreport.person_details.entities.OrganizationMember
import ai.sync.fullreport.person_details.entities.WorkPlace

/**
 * What was clicked in a report: the screen expands its own sections, FullReportItemClickHandler
 * opens what lies outside it.
 */
abstract class ClickableItem {
    /** Watch an ad to see the report although the subscription has ended. */
    object TryForFree : ClickableItem()
    /** Open the purchase screen. */
    object Upgrade : ClickableItem()
    /** Ask the server for the report again after an error. */
    object ReloadFullReport : ClickableItem()
    object ExpandJobList : ClickableItem()
    object ExpandContactDetails : ClickableItem()
    object ExpandEducationList : ClickableItem()
    object ExpandBio : ClickableItem()
    object Biography : ClickableItem()
    data class Description(val text: String) : ClickableItem()
    data class Email(val address: String) : ClickableItem()
    data class Phone(val number: String) : ClickableItem()
    data class Website(val url: String) : ClickableItem()
    data class Image(val url: String) : ClickableItem()
    data class CompanyCI(val company: Company) : ClickableItem()
    data class OverviewCI(val company: Company) : ClickableItem()
    data class JobPosition(val workPlace: WorkPlace) : ClickableItem()
    data class AcquiredBy(val company: Company) : ClickableItem()
    data class AcquisitionCI(val acquisition: Acquisition) : ClickableItem()
    data class EducationItem(val education: Education) : ClickableItem()
    data class InvestorCI(val investor: Investor) : ClickableItem()
    data class MemberCI(val member: OrganizationMember) : ClickableItem()
}
