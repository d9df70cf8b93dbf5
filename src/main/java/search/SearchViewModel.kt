/*
 * Builds SuggestionViewModel for contact search from the API's history saving and observable
 * search and the mapper's convert.
 */
package search

import ai.sync.calls.search.base.domain.ContactSearchApi
import app.search.ContactSearchMapper
import app.search.SuggestionViewModel

class SearchViewModel(
    searchUseCase: ContactSearchApi,
    searchConverter: ContactSearchMapper
) : SuggestionViewModel(
    searchUseCase::saveHistory,
    searchUseCase::searchContactsObservable,
    searchConverter::convert
)
