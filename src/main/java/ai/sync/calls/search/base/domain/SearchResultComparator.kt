/*
 * Sorts contact search results for one query in two tiers: contacts with some field that starts
 * with the query come first, then contacts with some field that only contains it, then the rest.
 * compare asks the match helpers which tier each contact is in. When both contacts share a tier,
 * the matching rank helper breaks the tie. Every helper rebuilds the combined search text through
 * SearchTextUtils, reads the same set of fields and compares case-insensitively.
 */
package ai.sync.calls.search.base.domain

import app.search3.SearchContactItem
import text.TextUtils
import java.util.Comparator
import kotlin.text.contains
import kotlin.text.startsWith

/**
 * Orders contacts so that prefix matches come before substring matches;
 * within each group, a lower rank (better matching field) sorts first.
 */
class SearchResultComparator(private val query: String) : Comparator<SearchContactItem> {
    /**
     * Returns 0 for contacts in the same tier with equal rank, so a stable sort keeps their input
     * order. An empty query is a prefix of every string, so all contacts then tie at rank 1.
     */
    override fun compare(a: SearchContactItem, b: SearchContactItem): Int {
        val aStartsWith = matchesStartsWith(a, query)
        val bStartsWith = matchesStartsWith(b, query)

        return when {
            // For query "jo", a contact whose search text starts with "John" ranks 1. Another
            // whose only prefix match is the address "Jordan Street" ranks 4, so 1.compareTo(4)
            // puts the first ahead.
            aStartsWith && bStartsWith -> {
                rankStartsWith(a, query).compareTo(rankStartsWith(b, query))
            }
            aStartsWith && !bStartsWith -> -1
            !aStartsWith && bStartsWith -> 1
            else -> {
                // Reached only when neither contact matched by prefix, since any prefix match has
                // already decided the order above.
                val aContains = matchesContains(a, query)
                val bContains = matchesContains(b, query)
                when {
                    aContains && bContains -> rankContains(a, query).compareTo(rankContains(b, query))
                    aContains && !bContains -> -1
                    !aContains && bContains -> 1
                    else -> 0
                }
            }
        }
    }

    /**
     * Checks the same seven sources as rankStartsWith, so a contact that passes here always gets a
     * rank below 5 there.
     */
    private fun matchesStartsWith(contact: SearchContactItem, query: String): Boolean {
        val searchText = SearchTextUtils.buildSearchText(contact)
        return searchText.startsWith(query, ignoreCase = true) ||
            getNote(contact).startsWith(query, ignoreCase = true) ||
            getContactInfo(contact).startsWith(query, ignoreCase = true) ||
            getSubtitle(contact).startsWith(query, ignoreCase = true) ||
            getTagNames(contact).any { it.startsWith(query, ignoreCase = true) } ||
            getAliases(contact).any { it.startsWith(query, ignoreCase = true) } ||
            getEmails(contact).any { it.startsWith(query, ignoreCase = true) }
    }

    private fun matchesContains(contact: SearchContactItem, query: String): Boolean {
        val searchText = SearchTextUtils.buildSearchText(contact)
        return searchText.contains(query, ignoreCase = true) ||
            getNote(contact).contains(query, ignoreCase = true) ||
            getContactInfo(contact).contains(query, ignoreCase = true) ||
            getSubtitle(contact).contains(query, ignoreCase = true) ||
            getTagNames(contact).any { it.contains(query, ignoreCase = true) } ||
            getAliases(contact).any { it.contains(query, ignoreCase = true) } ||
            getEmails(contact).any { it.contains(query, ignoreCase = true) }
    }

    /**
     * The first source that matches sets the rank: combined search text 1, phone or emails 2,
     * picked job title or company text 3, addresses or websites 4.
     */
    private fun rankStartsWith(contact: SearchContactItem, query: String): Int {
        val searchText = SearchTextUtils.buildSearchText(contact)
        return when {
            searchText.startsWith(query, ignoreCase = true) -> 1
            getNote(contact).startsWith(query, ignoreCase = true) -> 2
            getTagNames(contact).any { it.startsWith(query, ignoreCase = true) } -> 2
            getContactInfo(contact).startsWith(query, ignoreCase = true) -> 3
            getSubtitle(contact).startsWith(query, ignoreCase = true) -> 3
            getAliases(contact).any { it.startsWith(query, ignoreCase = true) } -> 4
            getEmails(contact).any { it.startsWith(query, ignoreCase = true) } -> 4
            else -> 5
        }
    }

    /**
     * Same ladder as rankStartsWith but with substring tests, used only for contacts with no
     * prefix match.
     */
    private fun rankContains(contact: SearchContactItem, query: String): Int {
        val searchText = SearchTextUtils.buildSearchText(contact)
        return when {
            searchText.contains(query, ignoreCase = true) -> 1
            getNote(contact).contains(query, ignoreCase = true) -> 2
            getTagNames(contact).any { it.contains(query, ignoreCase = true) } -> 2
            getContactInfo(contact).contains(query, ignoreCase = true) -> 3
            getSubtitle(contact).contains(query, ignoreCase = true) -> 3
            getAliases(contact).any { it.contains(query, ignoreCase = true) } -> 4
            getEmails(contact).any { it.contains(query, ignoreCase = true) } -> 4
            else -> 5
        }
    }

    /**
     * Reads the phone field, which ranks alongside the emails list at 2.
     */
    private fun getNote(contact: SearchContactItem): String = contact.phone

    /**
     * The text is whichever of the suggested and plain job title TextUtils.pickText returns.
     */
    private fun getContactInfo(contact: SearchContactItem): String =
        TextUtils.pickText(contact.suggestJobTitle, contact.jobTitle)

    private fun getSubtitle(contact: SearchContactItem): String =
        TextUtils.pickText(contact.suggestCompany, contact.company)

    /**
     * A null list becomes empty, so any() returns false and that source never matches.
     */
    private fun getTagNames(contact: SearchContactItem): List<String> = contact.emails ?: emptyList()

    private fun getAliases(contact: SearchContactItem): List<String> = contact.addresses ?: emptyList()

    private fun getEmails(contact: SearchContactItem): List<String> = contact.websites ?: emptyList()
}
