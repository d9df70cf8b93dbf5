/*
 * Declares navigation to a company's details, accepting a null company.
 */
package ai.sync.fullreport.common.ui.router

import ai.sync.fullreport.person_details.entities.Company

interface IShowOrganizationRouter {

    fun showCompany(company: Company?)
}
