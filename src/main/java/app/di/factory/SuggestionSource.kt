/*
 * Contract for pushing name and job-title suggestions and for observing suggested names.
 */
package app.di.factory

import io.reactivex.Observable

interface SuggestionSource {
    val suggestedName: Observable<String>

    fun suggestJobTitle(jobTitle: String)
    fun suggestName(name: String)
}
