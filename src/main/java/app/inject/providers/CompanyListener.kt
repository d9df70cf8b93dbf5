package app.inject.providers

import ai.sync.fullreport.person_details.entities.Company
import io.reactivex.Observable

/**
 * Stream of companies selected for display; [CompanyRouter] forwards selections to [selectCompany].
 */
interface CompanyListener {
    val companyStream: Observable<Company>
    /**
     * CompanyRouter calls this only with non-null companies.
     */
    fun selectCompany(company: Company)
}
