/*
 * Turns each ClickableItem into its outside action. Every click is first recorded under the item's
 * class name, and then a when picks the route. Company-like items go to the organisation router, a
 * member to the person router, an image to the image router, and Upgrade to the purchase screen.
 * Email, phone and website items become mailto, tel and view intents. A router passed as null
 * makes its items do nothing beyond the record.
 */
package ai.sync.fullreport.common.ui

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.router.IShowImageRouter
import ai.sync.fullreport.common.ui.router.IShowOrganizationRouter
import ai.sync.fullreport.person_details.abstractions.IEventsRouter
import ai.sync.fullreport.person_details.abstractions.IFullReportAnalyticsHelper
import ai.sync.fullreport.person_details.abstractions.IMonetizationRouter
import ai.sync.fullreport.person_details.abstractions.INotesRouter
import ai.sync.fullreport.person_details.abstractions.IShowPersonRouter
import ai.sync.fullreport.person_details.abstractions.ShowAllRouter
import ai.sync.fullreport.person_details.entities.Company
import ai.sync.fullreport.person_details.entities.InvestorType
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens what a report's item points to outside the report: another report, the purchase screen,
 * an image, or the app that mails, dials or shows a website. Items that the screen expands in
 * place are left to the screen.
 */
class FullReportItemClickHandler(
    private val context: Context,
    private val analyticsHelper: IFullReportAnalyticsHelper?,
    private val showAllRouter: ShowAllRouter,
    private val companyRouter: IShowOrganizationRouter,
    private val personRouter: IShowPersonRouter?,
    private val showImageRouter: IShowImageRouter?,
    private val notesRouter: INotesRouter?,
    private val fullreportType: FullReportType,
    private val eventsRouter: IEventsRouter?,
    private val monetizationRouter: IMonetizationRouter?
) : ItemClickListener<ClickableItem> {

    override fun onItemClicked(item: ClickableItem) {
        // simpleName yields names such as CompanyCI or Upgrade, so the event carries the kind of
        // item and not its content.
        analyticsHelper?.trackFullreportEvent(fullreportType, "full_report_item_click", item.javaClass.simpleName)
        when (item) {
            is ClickableItem.CompanyCI -> companyRouter.showCompany(item.company)
            is ClickableItem.OverviewCI -> companyRouter.showCompany(item.company)
            is ClickableItem.AcquiredBy -> companyRouter.showCompany(item.company)
            is ClickableItem.AcquisitionCI -> companyRouter.showCompany(item.acquisition.acquirer)
            is ClickableItem.JobPosition ->
                companyRouter.showCompany(Company(id = item.workPlace.companyId, image = item.workPlace.image))
            is ClickableItem.InvestorCI -> if (item.investor.type == InvestorType.COMPANY) {
                // Only company investors open a report, built from the investor's id, name and
                // image; other investor types do nothing.
                companyRouter.showCompany(Company(id = item.investor.id, name = item.investor.name, image = item.investor.image))
            }
            is ClickableItem.MemberCI -> personRouter?.showPerson(item.member.personId, item.member)
            is ClickableItem.Image -> showImageRouter?.showImage(item.url)
            is ClickableItem.Upgrade -> monetizationRouter?.showPurchasesScreen()
            is ClickableItem.Email -> start(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${item.address}")))
            is ClickableItem.Phone -> start(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.number}")))
            is ClickableItem.Website -> start(Intent(Intent.ACTION_VIEW, Uri.parse(if ("://" in item.url) item.url else "http://${item.url}")))
            else -> Unit
        }
    }

    /**
     * Every mail, dial and website intent is started here.
     */
    private fun start(intent: Intent) {
        // The held context may be the application's, which starts activities only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // startActivity throws ActivityNotFoundException when no app matches the intent. Catching
        // it keeps the click from ending the app.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this item; nothing opens.
        }
    }
}
