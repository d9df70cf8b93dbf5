/*
 * Searches contacts, addresses, emails and URLs in two steps: a raw SQL query against a spellfix
 * table turns the typed text into candidate words, and those words joined with OR drive an FTS
 * search through the DAO. When spellfix can't be used or finds nothing, a plain search runs with
 * the text wrapped in asterisks. The four public methods differ only in the SQL builder and DAO
 * call they pass to searchWithSpellfix. Errors on the spellfix path are logged and end as an empty
 * result, while errors on the plain-only path reach the subscriber.
 */
package ai.sync.calls.search.base.domain

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import app.contacts.dao.ContactDao
import app.contacts.dao.ExtendedContact
import app.database.DatabaseModule
import app.log.DebugLog
import io.reactivex.Single
import logging.Logger
import logtag.LogTag

/**
 * Searches contacts by finding matching spellfix words first and then running
 * the FTS search with these words joined by OR.
 *
 * Search results contain the list of matched words, so to highlight matches
 * take all words from result and highlight them.
 *
 * Spellfix is used only when:
 * * it is supported by the database;
 * * string length > 3;
 * * the query consists of supported symbols.
 *
 * Otherwise the plain search is used.
 */
class FuzzyContactSearchUseCase(
    val contactDAO: ContactDao
) {

    /**
     * Pairs found contacts with the words to highlight: the spellfix words, or the raw query when
     * spellfix was skipped.
     */
    data class SearchResult(
        val contacts: List<ExtendedContact>,
        val words: List<String>
    ) {
        /**
         * WARNING: returns [ExtendedContact]
         */
        fun getContactItems(): List<ExtendedContact> {
            return contacts
        }

        /**
         * union keeps this result's order and then appends the other's new items, dropping
         * duplicates by equals; for example words [a, b] + [b, c] gives [a, b, c].
         */
        operator fun plus(other: SearchResult): SearchResult {
            return SearchResult(
                contacts = (contacts union other.contacts).distinct(),
                words = (words union other.words).distinct()
            )
        }

        companion object {
            /**
             * Returned when anything on the spellfix path fails.
             */
            val EMPTY = SearchResult(emptyList(), emptyList())
        }
    }

    /**
     * One row of the spellfix table; score is read as an integer and the other columns as strings.
     */
    private data class Word(
        val word: String,
        val rank: String,
        val distance: String,
        val langid: String,
        val score: Int,
        val matchlen: String
    )

    /**
     * Searches contacts with [fts4Search] by spellfix matched words if spellfix is supported
     * and query has supported symbols.
     *
     * Otherwise, or when no words matched, proxies [rollbackSearch].
     */
    private fun searchWithSpellfix(
        query: String,
        spellFixQuery: (query: String) -> String,
        fts4Search: (query: String) -> Single<List<ExtendedContact>>,
        rollbackSearch: (query: String) -> Single<List<ExtendedContact>>,
        tag: String,
    ): Single<SearchResult> {
        /**
         * matches() must cover the whole query, so any character outside this set, including a
         * space, disables spellfix; "john smith" goes straight to the plain search.
         */
        val supportedSymbols = "[а-яА-Яa-zA-Z0-9.,!@#\$%^&*()_-]+"
        val containsSupportedSymbols = supportedSymbols.toRegex().matches(query)
        /**
         * "john" (length 4) qualifies, "joh" does not; the database check runs only after the
         * length check passes.
         */
        val supportsSpellfix = query.length > 3 && DatabaseModule.isSpellfixSupported() &&
                containsSupportedSymbols
        return if (supportsSpellfix) {
            // The spellfix query runs lazily on subscription, on whatever scheduler the caller
            // subscribes with.
            Single.fromCallable<List<Word>> {
                val spellFixSql = spellFixQuery(query)
                val sqlQuery = SimpleSQLiteQuery(spellFixSql)
                if (tag == "Contact") {
                    DebugLog.log(LogTag.SEARCH_TAG) { "spellFixQuery::${sqlQuery.sql}" }
                }
                // use closes the cursor even if reading throws; a missing column makes
                // getColumnIndexOrThrow throw, which onErrorReturn below turns into an empty word
                // list.
                contactDAO.rawQuery(sqlQuery).use { cursor: Cursor ->
                    val words = ArrayList<Word>(cursor.count)
                    // On an empty cursor moveToFirst leaves it after the last row, so the loop is
                    // skipped and the list stays empty.
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        words.add(
                            Word(
                                word = cursor.getString(cursor.getColumnIndexOrThrow("word")),
                                rank = cursor.getString(cursor.getColumnIndexOrThrow("rank")),
                                distance = cursor.getString(cursor.getColumnIndexOrThrow("distance")),
                                langid = cursor.getString(cursor.getColumnIndexOrThrow("langid")),
                                // INT field for score
                                score = cursor.getInt(cursor.getColumnIndexOrThrow("score")),
                                matchlen = cursor.getString(cursor.getColumnIndexOrThrow("matchlen"))
                            )
                        )
                        cursor.moveToNext()
                    }
                    words
                }
            }
                .doOnSuccess { phraseWords ->
                    if (tag == "Contact") {
                        DebugLog.log(LogTag.SEARCH_TAG) {
                            "WORDS - $tag :: $query -> " + phraseWords.map { it.word to it.score }
                        }
                    }
                }
                .doOnError { Logger.Default.logError(TAG, "Error", it) }
                .onErrorReturn { emptyList() }
                .map { words -> joinWordsWithOr(words) to words }
                .flatMap { (spellfixQuery, words) ->
                    if (spellfixQuery.isNotBlank()) {
                        fts4Search(spellfixQuery)
                    } else {
                        rollbackSearch(query)
                    }.map { contacts ->
                        SearchResult(
                            contacts = contacts,
                            words = words.map { it.word }
                        ).also { result ->
                            if (tag == "Contact") {
                                DebugLog.log(LogTag.SEARCH_TAG) { "final result::$result" }
                            }
                        }
                    }
                }
                .doOnError { Logger.Default.logError(TAG, "Error", it) }
                .doOnSuccess { Logger.Default.logWarning(TAG, "Result: $it") }
                .onErrorReturn { SearchResult.EMPTY }
        } else {
            // No onErrorReturn on this branch, so DAO errors propagate to the caller.
            if (tag == "Contact") {
                DebugLog.log(LogTag.SEARCH_TAG) { "query supportsSpellfix::$query::$containsSupportedSymbols" }
            }
            rollbackSearch(query)
                .map { contacts ->
                    val words = listOf(query)
                    val result = SearchResult(contacts, words)
                    if (tag == "Contact") {
                        DebugLog.log(LogTag.SEARCH_TAG) { "first search::$query::res$contacts" }
                    }
                    result
                }
        }
    }

    /**
     * Joins distinct words with OR, keeping their order.
     */
    private fun joinWordsWithOr(
        phraseWords: List<Word>
    ): String {
        // Example: words [jon, john, jon] become [jon, john] and then "jon OR john"; one word is
        // returned alone, and an empty list gives "".
        return phraseWords.map { spellfixWord ->
            spellfixWord.word
        }.distinct()
            .reduceRightOrNull { curr, acc -> "$curr OR $acc" } ?: ""
    }

    /**
     * The contact table allows up to 20 words, while address, email and url use
     * MIN_MATCH_WORD_COUNT; all keep rank 1 rows with distance under 100 and score under 190.
     */
    private fun buildContactSpellfixSql(query: String): String {
        return """ 
        SELECT * FROM contact_spellfix 
        WHERE word MATCH '*$query*' 
        AND distance < 100 
        AND score < 190
        AND rank == 1
        LIMIT 20""".trimIndent()
    }

    /**
     * Same filters as the contact query, on the address spellfix table.
     */
    private fun buildAddressSpellfixSql(query: String): String {
        return """ 
        SELECT * FROM contact_address_spellfix 
        WHERE word MATCH '*$query*' 
        AND distance < 100 
        AND score < 190 
        AND rank == 1 
        LIMIT $MIN_MATCH_WORD_COUNT """.trimIndent()
    }

    /**
     * Same filters as the contact query, on the email spellfix table.
     */
    private fun buildEmailSpellfixSql(query: String): String {
        return """ 
        SELECT * FROM contact_email_spellfix 
        WHERE word MATCH '*$query*' 
        AND distance < 100 
        AND score < 190 
        AND rank == 1 
        LIMIT $MIN_MATCH_WORD_COUNT """.trimIndent()
    }

    /**
     * Same filters as the contact query, on the url spellfix table.
     */
    private fun buildUrlSpellfixSql(query: String): String {
        return """ 
        SELECT * FROM contact_url_spellfix 
        WHERE word MATCH '*$query*' 
        AND distance < 100 
        AND score < 190 
        AND rank == 1 
        LIMIT $MIN_MATCH_WORD_COUNT """.trimIndent()
    }

    /**
     * The FTS call gets the OR-joined words, and the fallback gets the text wrapped in asterisks,
     * such as "main" becoming "*main*"; limit and workspaceId go to the DAO unchanged.
     */
    fun searchAddress(
        str: String,
        limit: Int,
        workspaceId: String,
    ): Single<SearchResult> {
        return searchWithSpellfix(
            query = str,
            spellFixQuery = ::buildAddressSpellfixSql,
            fts4Search = { searchText -> contactDAO.searchAddresses(searchText, limit, workspaceId) },
            rollbackSearch = { searchText ->
                contactDAO.searchAddresses(
                    "*$searchText*", limit, workspaceId
                )
            },
            tag = "Address"
        )
    }

    /**
     * Same flow as searchAddress, backed by the DAO's email search.
     */
    fun searchEmail(
        str: String,
        limit: Int,
        workspaceId: String,
    ): Single<SearchResult> {
        return searchWithSpellfix(
            query = str,
            spellFixQuery = ::buildEmailSpellfixSql,
            fts4Search = { searchText -> contactDAO.searchEmails(searchText, limit, workspaceId) },
            rollbackSearch = { searchText ->
                contactDAO.searchEmails(
                    "*$searchText*", limit, workspaceId
                )
            },
            tag = "Email"
        )
    }

    /**
     * Same flow as searchAddress, backed by the DAO's URL search.
     */
    fun searchUrl(str: String, limit: Int, workspaceId: String): Single<SearchResult> {
        return searchWithSpellfix(
            query = str,
            spellFixQuery = ::buildUrlSpellfixSql,
            fts4Search = { searchText -> contactDAO.searchUrls(searchText, limit, workspaceId) },
            rollbackSearch = { searchText ->
                contactDAO.searchUrls(
                    "*$searchText*", limit, workspaceId
                )
            },
            tag = "Url"
        )
    }

    /**
     * We should search contacts by spellfix matched words.
     */
    fun search(
        str: String, limit: Int, workspaceId: String,
    ): Single<SearchResult> {
        // Only this search passes the "Contact" tag, so only it writes the step-by-step debug logs
        // inside searchWithSpellfix.
        return searchWithSpellfix(
            query = str,
            spellFixQuery = ::buildContactSpellfixSql,
            fts4Search = { searchText -> contactDAO.searchContacts(searchText, limit, workspaceId) },
            rollbackSearch = { searchText ->
                contactDAO.searchContacts(
                    "*$searchText*", limit, workspaceId
                )
            },
            tag = "Contact"
        ).map {
            // Logs every contact result, whether it came from spellfix or the plain search.
            DebugLog.log(LogTag.SEARCH_TAG) {
                "search result::$it"
            }
            it
        }
    }

    companion object {
        private const val TAG = "FuzzyContactSearchUseCase"

        /**
         * Max count of spellfix words for address, email and url queries.
         */
        private const val MIN_MATCH_WORD_COUNT = 3
    }
}
