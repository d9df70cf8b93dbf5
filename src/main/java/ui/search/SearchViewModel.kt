/*
 * Connects SuggestionViewModel to ContactSearchApi for saving history and tag search, and to
 * ContactSearchMapper for converting results.
 */
package ui.search

import ai.sync.calls.search.base.domain.ContactSearchApi
import app.search.ContactSearchMapper
import app.search.SuggestionViewModel

class SearchViewModel(
    private val searchUseCase: ContactSearchApi,
    searchConverter: ContactSearchMapper
) : SuggestionViewModel(
    searchUseCase::saveHistory,
    searchUseCase::searchByTagUuidObservable,
    searchConverter::convert
)
