/*
 * Passes the search use case's history saving and task observing, plus the converter, into
 * SuggestionViewModel as function references.
 */
package app.adapter

import ai.sync.calls.search.base.domain.ContactSearchApi
import app.search.ContactSearchMapper
import app.search.SuggestionViewModel

internal class SearchViewModel(
    searchUseCase: ContactSearchApi,
    searchConverter: ContactSearchMapper,
) :
    SuggestionViewModel(
        searchUseCase::saveHistory,
        searchUseCase::searchTasksObservable,
        searchConverter::convert
    )
