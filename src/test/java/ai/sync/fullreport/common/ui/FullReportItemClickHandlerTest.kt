/*
 * Checks where FullReportItemClickHandler sends each ClickableItem, by clicking an item and
 * reading the intent that Robolectric recorded on the host activity. The handler gets real routers
 * built on that host and null for its other optional dependencies. clicked() returns the next
 * started intent, or null when nothing was started. Each read consumes the intent it returns, so
 * one click's intent never leaks into the next check.
 */
package ai.sync.fullreport.common.ui

import ai.sync.calls.purchase.ui.PurchaseActivity
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.FullReportType
import ai.sync.fullreport.common.ui.router.ShowImageRouter
import ai.sync.fullreport.common.ui.router.ShowOrganizationRouter
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsActivity
import ai.sync.fullreport.person_details.PersonDetailsActivity
import ai.sync.fullreport.person_details.abstractions.ShowAllRouter
import ai.sync.fullreport.person_details.entities.Acquisition
import ai.sync.fullreport.person_details.entities.Company
import ai.sync.fullreport.person_details.entities.Investor
import ai.sync.fullreport.person_details.entities.InvestorType
import ai.sync.fullreport.person_details.entities.OrganizationMember
import ai.sync.fullreport.person_details.router.ShowPersonRouter
import android.app.Activity
import android.content.Intent
import app.purchase.ui.PurchaseRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullReportItemClickHandlerTest {

    private val host = Robolectric.buildActivity(Activity::class.java).create().get()
    /**
     * All the routers share the host, so every start they make lands in the same shadow queue that
     * clicked() reads.
     */
    private val handler = FullReportItemClickHandler(
        host, null, ShowAllRouter(host), ShowOrganizationRouter(host), ShowPersonRouter(host), ShowImageRouter(host),
        null, FullReportType.ORGANIZATION, null, PurchaseRouter(host)
    )

    private fun clicked(item: ClickableItem): Intent? {
        handler.onItemClicked(item)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun itemsOpenTheReportsTheyNameAndThePurchaseScreen() {
        val acquirer = Company(id = "company-9", name = "Acquirer")
        val acquisition = clicked(ClickableItem.AcquisitionCI(Acquisition("1M", null, acquirer)))!!
        assertEquals(OrganizationDetailsActivity::class.java.name, acquisition.component!!.className)
        // The report opens for the acquirer, whose id is passed as the id extra.
        assertEquals("company-9", acquisition.getStringExtra("id"))

        val member = clicked(ClickableItem.MemberCI(OrganizationMember("person-3", "Grace", null, "CTO", acquirer)))!!
        assertEquals(PersonDetailsActivity::class.java.name, member.component!!.className)

        assertEquals(PurchaseActivity::class.java.name, clicked(ClickableItem.Upgrade)!!.component!!.className)
        assertEquals("tel:+15550100", clicked(ClickableItem.Phone("+15550100"))!!.dataString)
        assertEquals("http://engines.example", clicked(ClickableItem.Website("engines.example"))!!.dataString)
    }

    @Test
    fun aPersonInvestorACompanyWithoutIdAndInPlaceItemsOpenNothing() {
        // An investor opens a report only when its type is COMPANY, a company needs an id, and
        // ExpandBio acts in place, so none of these three items starts anything.
        assertNull(clicked(ClickableItem.InvestorCI(Investor("person-4", "Ada", null, InvestorType.PERSON))))
        assertNull(clicked(ClickableItem.CompanyCI(Company(name = "No id"))))
        assertNull(clicked(ClickableItem.ExpandBio))
        val investor = clicked(ClickableItem.InvestorCI(Investor("company-5", "Fund", null, InvestorType.COMPANY)))!!
        assertEquals("company-5", investor.getStringExtra("id"))
    }

    @Test
    fun anEmailTappedOnAPhoneWithNoMailAppOpensNothing() {
        // checkActivities(true) makes Robolectric check that some activity resolves each started
        // intent; with no mail app, none does, and the click is expected to leave nothing started.
        shadowOf(host.application).checkActivities(true)
        assertNull(clicked(ClickableItem.Email("ada@example.com")))
    }
}
