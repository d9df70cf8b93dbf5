/*
 * Binds a person's report to fragment_person_details. The constructor wires the list and fills the
 * name and position from the preloaded info. onGotData swaps in the report's header text and rows
 * for each report, and showError replaces the rows with one error row. Rows go to
 * ReportRowsAdapter, whose clicks reach the callback.
 */
package ai.sync.fullreport.person_details

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.fullreport.R
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.ui.ReportRow
import ai.sync.fullreport.common.ui.ReportRowsAdapter
import ai.sync.fullreport.person_details.entities.Company
import ai.sync.fullreport.person_details.entities.Person
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

/**
 * Shows a person's report in fragment_person_details: the name and position on top, then the
 * report's rows; what is known before the report comes ([preloaded]) shows meanwhile.
 */
class PersonDetailsView(
    rootView: View,
    callback: ItemClickListener<ClickableItem>,
    preloaded: BasicPersonInfo?
) {
    /** What the screen that opens a report already knows of the person. */
    data class BasicPersonInfo(
        val company: Company? = null,
        val fullName: String? = null,
        val photo: String? = null,
        val position: String? = null
    ) : Serializable

    /**
     * These are not nullable: the layout must hold all three views, or construction fails.
     */
    private val nameTextView: TextView = rootView.findViewById(R.id.nameTextView)
    private val positionTextView: TextView = rootView.findViewById(R.id.positionTextView)
    private val progressBar: View = rootView.findViewById(R.id.progressBar)
    private val adapter = ReportRowsAdapter(callback)

    init {
        rootView.findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(rootView.context)
            it.adapter = adapter
        }
        nameTextView.text = preloaded?.fullName
        // Joins position and company name: position P and company C give "P, C", company C alone
        // gives "C", and neither gives an empty text.
        positionTextView.text = listOfNotNull(preloaded?.position, preloaded?.company?.name).joinToString(", ")
    }

    fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Hides the progress bar, so the error row stands alone.
     */
    fun showError() {
        progressBar.visibility = View.GONE
        adapter.rows = listOf(ReportRow.Error)
    }

    fun onGotData(person: Person) {
        progressBar.visibility = if (person.enrichmentStatus == EnrichmentStatus.IN_PROGRESS) View.VISIBLE else View.GONE
        person.fullName?.let { nameTextView.text = it }
        // Replaces the joined position and company with the position alone; a null keeps the
        // preloaded text.
        person.position?.let { positionTextView.text = it }
        adapter.rows = when (person.enrichmentStatus) {
            EnrichmentStatus.IN_PROGRESS -> emptyList()
            EnrichmentStatus.NOT_FOUND -> listOf(ReportRow.Empty)
            EnrichmentStatus.LIMITED -> listOf(ReportRow.SubscriptionEnded)
            // Rows come in order: the bio if there is one, then emails, phones and websites, one
            // row each.
            EnrichmentStatus.ENRICHED -> listOfNotNull(person.bio?.let { ReportRow.Description(it) }) +
                person.emails.map { ReportRow.Email(it) } +
                person.phones.map { ReportRow.Phone(it) } +
                person.websites.map { ReportRow.Website(it.addressUrl) }
        }
    }
}
