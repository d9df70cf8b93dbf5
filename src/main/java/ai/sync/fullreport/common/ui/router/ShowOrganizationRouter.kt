/*
 * Opens the organization details screen by starting OrganizationDetailsActivity from the held
 * context, passing the company's id, name, image and industry into its intent.
 */
package ai.sync.fullreport.common.ui.router

import ai.sync.fullreport.organization.organization_details.OrganizationDetailsActivity
import ai.sync.fullreport.person_details.entities.Company
import android.content.Context

class ShowOrganizationRouter(val context: Context) : IShowOrganizationRouter {

    override fun showCompany(company: Company?) {
        // A null company or a null id makes the call a silent no-op, with no screen opened.
        if (company != null && company.id != null) {
            context.startActivity(OrganizationDetailsActivity
                .createIntent(
                    context,
                    company.id,
                    company.name,
                    company.image,
                    company.industry
                )
            )
        }
    }
}
