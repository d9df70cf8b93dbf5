/*
 * Implements CompanyListener with a PublishRelay. selectCompany pushes into the relay. Subscribers
 * to companyStream receive only companies sent after they subscribe. hide() keeps callers from
 * casting the stream back to the relay.
 */
package app.inject.providers

import ai.sync.fullreport.person_details.entities.Company
import com.jakewharton.rxrelay2.PublishRelay

class CompanySelectionRelay : CompanyListener {
    private val relay = PublishRelay.create<Company>()
    private val stream = relay.hide()

    override val companyStream get() = stream

    override fun selectCompany(company: Company) = relay.accept(company)
}
