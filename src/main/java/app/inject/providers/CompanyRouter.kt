/*
 * Adapts the organization router callback to CompanyListener. A non-null company is forwarded to
 * selectCompany, and a null one is dropped without effect.
 */
package app.inject.providers

import ai.sync.fullreport.common.ui.router.IShowOrganizationRouter
import ai.sync.fullreport.person_details.entities.Company

class CompanyRouter(
        private val listener: CompanyListener
) : IShowOrganizationRouter {

    override fun showCompany(company: Company?) {
        if (company != null) {
            listener.selectCompany(company)
        }
    }
}
